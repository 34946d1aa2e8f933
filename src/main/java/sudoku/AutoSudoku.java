/*
 * Solves a sudoku read from the file named by the first argument, using candidate elimination
 * only. It builds a Grid, loads the givens, and strikes them from the candidate sets of the cells
 * that share a row, column or box. It then loops three reductions until a full pass changes
 * nothing, and finally prints the grid and reports any conflict.
 */
package sudoku;

public class AutoSudoku
{
  static Grid grid;
  
  public static void main(String ... strings) throws Exception
  {
    // A missing argument or -h prints the version and usage and exits with status 1 before any
    // grid is built.
    if (strings == null  || strings.length == 0 || strings[0].equals("-h"))
    {
      System.out.println("Version: 0.14");
      System.out.println("sudoku -h  for this text");
      System.exit(1);
    }
    grid = new Grid();
    grid.fillCells(strings[0]);
    System.out.println("Initial filling:");
    grid.printOptions();
    System.out.println("Synchronize Sets with Fixed:");
    grid.substractAllFixedFromGroupSets();
    System.out.println("Current state:");
    grid.printOptions();
    while (true)
    {
      boolean fillInUniquesChanged;
      boolean synchronizedPSetsChanged;
      System.out.println("Change dimension uniques to Fixed:");
      if (fillInUniquesChanged = grid.fillInUniques())
      {
        System.out.println("! FillInUniques made change");
        System.out.println("Current state:");
        grid.printOptions();
      }
      System.out.println("Synchronize Sets with Fixed:");
      if (synchronizedPSetsChanged = grid.substractAllFixedFromGroupSets())
      {
        System.out.println("! SynchronizeSetsWith Fixed made change");
        System.out.println("Current state:");
        grid.printOptions();
      }
      boolean setsRemovalChanged;
      if (setsRemovalChanged = grid.multipleIdenticalSetRemoval())
      {
        System.out.println("Current state:");
        grid.printOptions();
      }
      // The loop stops only when none of the three steps of this pass made a change; any single
      // change starts another pass, since it can enable further reductions.
      if ( ! (fillInUniquesChanged || synchronizedPSetsChanged || setsRemovalChanged))
      {
        break;
      }
    }
    System.out.println("End state:");
    grid.printState();
    if (grid.errorFound())
    {
      System.err.println("Error found in sudoku!");
    }
  }
}
