package sudoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GroupTest
{
  Cell[] cells = new Cell[9];
  Group group = new Group("T");

  public GroupTest()
  {
    for (int i = 0; i < cells.length; i++)
    {
      cells[i] = new Cell(0, i);
      group.add(cells[i]);
    }
  }

  /** Leaves cell index with only the given numbers possible. */
  void keepOnly(int index, String numbers)
  {
    for (Integer i = 1; i < 10; i++)
    {
      if (numbers.indexOf(i.toString()) < 0)
      {
        cells[index].substractScoreNumber(i);
      }
    }
  }

  @Test
  public void numberPossibleInOneCellOnlyIsFixedThere()
  {
    for (int i = 0; i < cells.length; i++)
    {
      if (i != 4)
      {
        cells[i].substractScoreNumber(7);
      }
    }
    assertTrue(group.findAndRemoveUniquesFromPossibleSets());
    assertEquals(Integer.valueOf(7), cells[4].getFixedNumber());
    assertNull(cells[3].getFixedNumber());
  }

  @Test
  public void equalSetStrikesItsNumbersOnlyWhenSeenAsOftenAsItHasNumbers()
  {
    keepOnly(2, "12");
    keepOnly(6, "12");
    keepOnly(3, "345");
    keepOnly(7, "345");
    assertTrue(group.eliminateEqualSets());
    assertEquals("12", cells[2].setToTxt());
    assertEquals("12", cells[6].setToTxt());
    assertEquals("345", cells[3].setToTxt());
    assertEquals("3456789", cells[0].setToTxt());
  }
}
