/*
 * Holds one sudoku square: either a fixed digit, or the ascending set of candidate digits still
 * possible, plus its row and column for messages. Fixing a cell drops its candidate set, so the
 * candidate operations check for null.
 */
package sudoku;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

class Cell
{
  private Integer fixedNumber = null;
  /**
   * A TreeSet keeps candidates sorted, so setToTxt yields the same text for equal sets, which
   * Group relies on when counting identical sets.
   */
  private Set<Integer> possibleNumbers = new TreeSet<Integer>();
  private Integer col;
  private Integer row;
  
  public Cell()
  {
    for (Integer i = 1; i <= Grid.DIMENSION; i++)
    {
      possibleNumbers.add(i);
    }
  }
  
  public Cell(Integer row, Integer col)
  {
    this();
    this.col = col;
    this.row = row;
  }
  
  public Set<Integer> getPossibleNumbers()  
  {
    return possibleNumbers;
  }
  
  /**
   * After this call getPossibleNumbers returns null, and subtraction on this cell is a no-op that
   * returns false.
   */
  public void setFixedNumber(Integer i)
  {
    this.possibleNumbers = null;
    fixedNumber = i;
  }
  
  public Integer getFixedNumber()
  {
    return fixedNumber;
  }
  
  public boolean substractScoreNumbers(List<Integer> numbers)
  {
    boolean changed = false;
    for (Integer i : numbers)
    {
      changed |= substractScoreNumber(i);
    }
    return changed;
  }
  
  /**
   * Returns true only when the digit was still a candidate; this drives the change flags up to the
   * main loop.
   */
  public boolean substractScoreNumber(Integer i)
  {
    if (possibleNumbers == null)
    {
      return false;
    }
    if (this.possibleNumbers.remove(i))
    {
      System.out.println(new StringBuilder(" C").append(row).append(",").append(col).append(" substracted: ").append(i).toString());
      return true;
    }
    return false;
  }

  @Override
  public String toString()
  {
    if (fixedNumber != null)
    {
      return this.fixedNumber.toString();
    }
    return new StringBuilder("[").append(this.setToTxt()).append("]").toString();
  }
  
  public String setToTxt()
  {
    StringBuilder sb = new StringBuilder("");
    if (getPossibleNumbers() == null)
    {
      return "";
    }
    for (Integer i : getPossibleNumbers())
    {
      sb.append(i.toString());
    }
    return sb.toString();
  }

  public Integer getCol()
  {
    return col;
  }

  public Integer getRow()
  {
    return row;
  }
  
  /**
   * Turns each character into one digit, e.g. "27" gives [2, 7]; this works because candidates are
   * single digits 1 to 9.
   */
  public static List<Integer> stringToSet(String setToSubstract)
  {
    List<Integer> lst = new ArrayList<Integer>();
    for (int index = 0; index < setToSubstract.length(); index++)
    {
      lst.add(Integer.parseInt(String.valueOf(setToSubstract.charAt(index))));
    }
    return lst;
  }
}
