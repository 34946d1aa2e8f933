/*
 * For each digit 1 to 9, counts how many candidate sets in a group contain it and remembers a cell
 * for that digit, so getUniques can list the digits that occur exactly once.
 */
package sudoku;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Score 
{
  private static Integer DIMENSION = Grid.DIMENSION;
  private Map<Integer, Integer> score = new HashMap<Integer, Integer>();
  private Map<Integer, Cell> cells = new HashMap<Integer, Cell>();
  
  public Score()
  {
    // Pre-seeds every digit with 0 so increment never reads a missing entry.
    init(score);
  }
  
  private static void init(Map<Integer, Integer> score)
  {
    score.clear();
    for (Integer i = 1; i <= DIMENSION; i++)
    {
      score.put(i, 0);
    }
  }
  
  public Integer get(Integer key)
  {
    return score.get(key);
  }
  
  public void put(Integer key, Integer value)
  {
    score.put(key, value);
  }
  
  public Cell getCell(Integer number)
  {
    return cells.get(number);
  }
  
  public void setCell(Integer number, Cell cell)
  {
    cells.put(number, cell);
  }
  
  public void increment(Integer key)
  {
    score.put(key, score.get(key) + 1);
  }
  
  public List<Integer> getUniques()
  {
    List<Integer> uniques = new ArrayList<Integer>();
    for (Integer i = 1; i <= DIMENSION; i ++)
    {
      if (score.get(i).equals(1))
      {
        uniques.add(i);
      }
    }
    return uniques;
  }
  
  /**
   * Resets only the counts; the digit-to-cell map keeps its entries.
   */
  public void clear()
  {
    init(score);
  }
  
}
