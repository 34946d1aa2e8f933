/*
 * Owns the 9x9 array of cells and three lists of groups (array rows, array columns and 3x3 boxes)
 * that share the same Cell objects, so a change made through one group is seen by every group
 * holding that cell. The constructor must build the cells before the groups. After fillCells loads
 * the givens, the reduction methods each run a Group-level step over group lists and OR the
 * results into a changed flag. errorFound then checks the groups for conflicts.
 */
package sudoku;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Grid
{
  Cell[][] cellGrid;
  static int DIMENSION = 9;
  static int SQUARE_DIM = 3;
  /**
   * A line counts as a sudoku line when it contains nine whitespace-separated tokens, each a digit
   * 1 to 9 or '-' for an empty square.
   */
  static Pattern sudokuLine = Pattern.compile("([1-9-])\\s+([1-9-])\\s+([1-9-])\\s+([1-9-])\\s+([1-9-])\\s+([1-9-])\\s+([1-9-])\\s+([1-9-])\\s+([1-9-])");
  
  List<Group> horizontalGroups = new ArrayList<Group>();
  List<Group> verticalGroups = new ArrayList<Group>();
  List<Group> square3x3Groups = new ArrayList<Group>();
  
  public Grid()
  {
    defineGrid();
    fillHorizontalGroups();
    fillVerticalGroups();
    fillSquare3x3Groups();
  }

  private void defineGrid()
  {
    cellGrid = new Cell[DIMENSION][DIMENSION];
    for (int row = 0; row < DIMENSION; row ++)
    {
      for (int col = 0; col < DIMENSION; col++)
      {
        cellGrid[row][col] = new Cell(row, col);
      }
    }
  }

  private void fillHorizontalGroups()
  {
    for (int row = 0; row < DIMENSION; row ++)
    {
      Group hGroup = new Group(new StringBuilder("H").append(row).toString());
      
      for (int col = 0; col < DIMENSION; col++)
      {
        hGroup.add(cellGrid[row][col]);
      }
      horizontalGroups.add(hGroup);
    }
  }

  private void fillVerticalGroups()
  {
    for (int col = 0; col < DIMENSION; col ++)
    {
      Group vGroup = new Group(new StringBuilder("V").append(col).toString());
      
      for (int row = 0; row < DIMENSION; row++)
      {
        vGroup.add(cellGrid[row][col]);
      }
      verticalGroups.add(vGroup);
    }
  }

  private void fillSquare3x3Groups()
  {
    for (int rowG = 0; rowG < SQUARE_DIM; rowG ++)
    {
      for (int colG = 0; colG < SQUARE_DIM; colG++)
      {
        // The box number is rowG*3+colG; e.g. rowG 1 and colG 2 give S5, which covers array rows 3
        // to 5 and columns 6 to 8.
        Group sGroup = new Group(new StringBuilder("S").append(rowG * SQUARE_DIM + colG).toString());
        for (int rowC = 0; rowC < SQUARE_DIM; rowC ++)
        {
          for (int colC = 0; colC < SQUARE_DIM; colC++)
          {
            sGroup.add(cellGrid[rowG * SQUARE_DIM + rowC][colG * SQUARE_DIM + colC]);
          }
        }
        square3x3Groups.add(sGroup);
      }
    }  
  }

  public void fillCells(String file) throws Exception
  {
    String line;
    BufferedReader br = null;
    File sudokuTxt = new File(file);
    br = new BufferedReader(new FileReader(sudokuTxt));
    int lineCount = 0;
    // Reads until nine valid lines have been taken; lines that do not match sudokuLine are skipped
    // and do not count.
    while(lineCount < DIMENSION && (line = br.readLine()) != null)
    {
      line = line.trim();
      Matcher m = sudokuLine.matcher(line);
      if (m.find())
      {
        String[] elements = line.split("\\s+", DIMENSION);
        if (elements.length != DIMENSION)
        {
          System.out.println(new StringBuilder("Error parsing input file; not enough elements at line ").append(lineCount).append(" '").append(line).append("'").toString());
          br.close();
          System.exit(1);
        }
        for (int c = 0; c < DIMENSION; c ++)
        {
          if ( ! elements[c].equals("-"))
          {
            // Token c of file line lineCount goes to cellGrid[c][lineCount], so each file line
            // becomes one vertical group, and printing the vertical groups reproduces the file's
            // layout.
            this.cellGrid[c][lineCount].setFixedNumber(Integer.valueOf(elements[c]));
          }
        }
        lineCount++;
      }
    }
    br.close();
    if (lineCount < DIMENSION)
    {
      System.out.println("Not enough valid sudoku lines!");
      System.exit(1);
    }
  }

  public void printOptions()
  {
    for (Group gr : verticalGroups)
    {
      gr.printOptions();
      System.out.println();
    }
    System.out.println();
  }

  public boolean substractAllFixedFromGroupSets()
  {
    boolean changed = false;
    System.out.println(" Square3x3:");
    changed |= substractFixedFromPossibleSets(square3x3Groups);
    System.out.println(" Horizontal:");
    changed |= substractFixedFromPossibleSets(horizontalGroups);
    System.out.println(" Vertical:");
    changed |= substractFixedFromPossibleSets(verticalGroups);
    return changed;
  }

  private boolean substractFixedFromPossibleSets(List<Group> groups)
  {
    boolean changed = false;
    for (Group gr : groups)
    {
      changed |= gr.substractFixedFromPossibleSets();
    }
    return changed;
  }

  public boolean fillInUniques()
  {
    // Stops at the first group kind that fixed a hidden single and promotes naked singles straight
    // away, so one call fixes the uniques from one kind of group at most.
    if (findAndRemoveUniquesFromPossibleSets(square3x3Groups))
    {
      makeAllSingleValuesFixed();
      return true;
    }
    if(findAndRemoveUniquesFromPossibleSets(verticalGroups))
    {
      makeAllSingleValuesFixed();
      return true;
    }
    if(findAndRemoveUniquesFromPossibleSets(horizontalGroups))
    {
      makeAllSingleValuesFixed();
      return true;
    }
    return false;
  }

  /**
   * Walking the horizontal groups alone reaches every cell, because each cell sits in exactly one
   * row of the array.
   */
  public boolean makeAllSingleValuesFixed()
  {
    boolean changed = false;
    for (Group gr : horizontalGroups)
    {
      changed |= gr.makeSingleValueFixed();
    }
    return changed;
  }

  private boolean findAndRemoveUniquesFromPossibleSets(List<Group> groups)
  {
    boolean changed = false;
    for (Group gr : groups)
    {
      changed |= gr.findAndRemoveUniquesFromPossibleSets();
    }
    return changed;
  }

  public void printState()
  {
    for (Group gr : verticalGroups)
    {
      System.out.println(gr);
    }
  }

  public boolean testingAllMultipleFixed(List<Group> groups)
  {
    for (Group gr : groups)
    {
      if (gr.testingMultipleFixed())
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * The |= operator makes all three group kinds get checked and print their messages, although
   * within one list only the first faulty group is reported.
   */
  public boolean errorFound()
  {
    boolean error = false;
    error |= testingAllMultipleFixed(verticalGroups);
    error |= testingAllMultipleFixed(horizontalGroups);
    error |= testingAllMultipleFixed(square3x3Groups);
    return error;
  }

  /**
   * Runs the identical-set elimination on columns, then rows, then boxes; each later kind sees the
   * candidates already cut by the earlier ones.
   */
  public boolean multipleIdenticalSetRemoval()
  {
    boolean changed = false;
    System.out.println("Find multiple identical subsets and remove them from the possible sets in verticals");
    changed |= eliminateAllEqualSets(verticalGroups);
    System.out.println("Find multiple identical subsets and remove them from the possible sets in horizontals");
    changed |= eliminateAllEqualSets(horizontalGroups);
    System.out.println("Find multiple identical subsets and remove them from the possible sets in squares");
    changed |= eliminateAllEqualSets(square3x3Groups);
    return changed;
  }

  private boolean eliminateAllEqualSets(List<Group> groups)
  {
    boolean changed = false;
    for (Group gr : groups)
    {
      changed |= gr.eliminateEqualSets();
    }
    return changed;
  }

}
