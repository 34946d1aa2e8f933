/*
 * Applies the solving rules to one row, column or box of nine cells. Each rule returns whether any
 * candidate or cell changed, so Grid can combine the flags: removal of fixed digits, hidden
 * singles found with a Score tally, naked singles, and identical-set elimination.
 * testingMultipleFixed checks the group for an empty candidate set or a repeated fixed digit, and
 * the print methods render the group.
 */
package sudoku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Group
{
  private List<Cell> group = new ArrayList<Cell>();
  private String name;
  
  public Group(String name)
  {
    this.name = name;
  }
  
  public void add(Cell cell)
  {
    group.add(cell);
  }
  
  /**
   * Collects the group's fixed digits first, then removes them from each unfixed cell's
   * candidates; an empty fixed list skips the work.
   */
  public boolean substractFixedFromPossibleSets()
  {
    boolean changed = false;
    List<Integer> fixed = getFixed();
    for (Cell c : group)
    {
      if (c.getFixedNumber() == null && fixed.size() > 0)
      {
        if (c.substractScoreNumbers(fixed))
        {
          changed |= true;
        }
        if (fixed.size() == 0)
        {
          System.out.println("Error in sudoku; no possible values left!");
          System.exit(1);
        }
      }
    }
    return changed;
  }

  private List<Integer> getFixed()
  {
    List<Integer> fixed = new ArrayList<Integer>();
    for (Cell c : group)
    {
      if (c.getFixedNumber() != null)
      {
        fixed.add(c.getFixedNumber());
      }
    }
    return fixed;
  }

  public boolean makeSingleValueFixed()
  {
    boolean changed = false;
    for (Cell c : group)
    {
      // A cell with exactly one candidate left takes it as its fixed digit, e.g. candidates {4}
      // become fixed 4.
      if (c.getFixedNumber() == null && c.getPossibleNumbers().size() == 1)
      {
        System.out.println(new StringBuilder(" ").append(this.name).append(" Set fixed value ").append((Integer) c.getPossibleNumbers().toArray()[0]).toString());
        c.setFixedNumber((Integer) c.getPossibleNumbers().toArray()[0]);
        changed = true;
      }
    }
    return changed;
  }
  
  private void removeFromGroupCells(Integer i)
  {
    for (Cell c : group)
    {
      c.substractScoreNumber(i);
    }
  }
  
  public boolean eliminateEqualSets()
  {
    return subtractGroupScore(createGroupScore());
  }
  
  /**
   * fixed cells are not added
   */
  public Map<String, Integer> createGroupScore()
  {
    Map<String, Integer> possibleSetScore = new HashMap<String, Integer>();
    for (Cell c : group)
    {
      if (c.getFixedNumber() == null)
      {
        String key = c.setToTxt();
        if (possibleSetScore.containsKey(key))
        {
          possibleSetScore.put(key, possibleSetScore.get(key) + 1);
        }
        else
        {
          possibleSetScore.put(key, 1);
        }
      }
    }
    return possibleSetScore;
  }

  private boolean subtractGroupScore(Map<String, Integer> possibleSetScore)
  {
    boolean changed = false;
    Set<String> mapKeys = possibleSetScore.keySet();
    for (String scoreValues : mapKeys)
    {
      Integer pValueOccurring = possibleSetScore.get(scoreValues);
      // A candidate text of length L shared by at least L unfixed cells confines those digits to
      // those cells. For example, "27" found in two cells removes 2 and 7 from all other cells of
      // the group.
      if (pValueOccurring > 1)
      {
        if (scoreValues.length() <= pValueOccurring)
        {
          changed |= substractIfPresent(scoreValues);
        }
      }
    }
    return changed;
  }

  private boolean substractIfPresent(String scoreValues)
  {
    boolean changed = false;
    for (Cell c : group)
    {
      // Cells whose candidate text equals the pattern keep their digits; fixed cells give an empty
      // text, and subtracting from them has no effect.
      if ( ! scoreValues.equals(c.setToTxt()))
      {
        changed |= c.substractScoreNumbers(Cell.stringToSet(scoreValues));
      }
    }
    return changed;
  }

  public boolean findAndRemoveUniquesFromPossibleSets()
  {
    boolean changed = false;
    // Tallies how many unfixed cells allow each digit; a digit counted once can only go in that
    // one cell.
    Score score = getUniqueScore();
    List<Integer> uniques = score.getUniques();
    for (Integer i : uniques)
    {
      System.out.println(new StringBuilder(" ").append(this.name).append(" Unique in ").append(" cell [")
                                                .append(score.getCell(i).getCol())
                                                .append(",")
                                                .append(score.getCell(i).getRow())
                                                .append("] found: ").append(i).toString());
      // Fixing the cell and then removing the digit from the rest of the group keeps the other
      // cells' candidates consistent straight away.
      score.getCell(i).setFixedNumber(i);
      removeFromGroupCells(i);
      changed = true;
    }
    return changed;
  }
  
  private Score getUniqueScore()
  {
    Score score = new Score();
    for (Cell c : group)
    {
      if (c.getFixedNumber() == null)
      {
        for (Integer possibleNo : c.getPossibleNumbers())
        {
          score.increment(possibleNo);
          // Records the last cell seen for each digit; for a digit with count 1, that is its only
          // cell.
          score.setCell(possibleNo, c);
        }
      }
    }
    return score;
  }

  public boolean testingMultipleFixed()
  {
    Set<Integer> numbers = new HashSet<Integer>();
    for (Cell c : group)
    {
      Integer fixedNo = c.getFixedNumber();
      if (fixedNo == null && c.getPossibleNumbers().size() == 0)
      {
        System.err.println(new StringBuilder(" ").append(this.name).append(" In ").append(" check; empty option list error in [").append(c.getRow()).append(",")
            .append(c.getCol()).append("]").toString());
        return true;        
      }
      if (fixedNo != null && numbers.contains(fixedNo))
      {
        System.err.println(new StringBuilder(" ").append(this.name).append(" In ").append(" check; double fixed number ").append(c.getFixedNumber()).append(" error in [").append(c.getRow()).append(",")
            .append(c.getCol()).append("]").toString());
        return true;
      }
      // Unfixed cells add null here, which cannot match a fixed digit in the contains check.
      numbers.add(fixedNo);
    }
    numbers.clear();
    return false;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    for (Cell c : group)
    {
      Integer fixedNo = c.getFixedNumber();
      if (fixedNo == null)
      {
        sb.append("- ");
      }
      else
      {
        sb.append(fixedNo + " ");
      }
    }
    return sb.toString();
  }

  public void printOptions()
  {
    for (Cell c : group)
    {
      String printStr = c.toString();
      // Right-aligns each cell in an 11-character field; the widest text, "[123456789]", is
      // exactly 11 characters, so it gets no padding.
      System.out.print(new StringBuilder("           ".substring(printStr.length())).append(printStr).toString());
    }
  }
}
