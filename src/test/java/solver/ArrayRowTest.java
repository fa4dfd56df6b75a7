/*
 * Checks how ArrayRow builds, reduces and prints rows by comparing toString output with expected
 * equations. The first test reduces a centring row to a constant and then feeds that value back
 * into a width row. The second checks which variable an error row pivots on. The third checks the
 * sign of the slack in each inequality row.
 */
package solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class ArrayRowTest {
    @Test
    public void centresViewBetweenEdges() {
        LinearSystem system = new LinearSystem();
        SolverVariable left = system.pool.register(new SolverVariable("left", 0));
        SolverVariable right = system.pool.register(new SolverVariable("right", 0));
        SolverVariable x = system.pool.register(new SolverVariable("x", 0));
        SolverVariable r = system.pool.register(new SolverVariable("r", 0));
        // Right is fixed at 100, and left keeps the computedValue it was built with. With a width
        // of 20, the expected x = 40 is (0 + 100 - 20) / 2.
        left.isFinalValue = right.isFinalValue = true;
        right.computedValue = 100;

        // 0 = 20 + x - r, keyed on r: the view is 20 wide
        ArrayRow width = new ArrayRow(system.pool);
        width.constant = 20;
        width.rowVariables.addVariable(x, 1);
        width.rowVariables.addVariable(r, -1);
        width.setKey(r);
        assertEquals("r = 20.0 + x", width.toString());

        ArrayRow centre = new ArrayRow(system.pool).createRowCentering(x, r, left, right, 0);
        centre.substitute(system, left, true);
        centre.substitute(system, right, true);
        centre.mergeRow(system, width, true);
        centre.setKey(x);
        assertEquals("x = 40.0", centre.toString());
        // After keying, x.rows lists only width, so centre (now keyed on x) is not counted among
        // the rows that contain x.
        assertEquals(List.of(width), x.rows);

        x.isFinalValue = true;
        x.computedValue = centre.constant;
        // Fixing x at 40 turns r = 20 + x into r = 60. The row then has no variables left, so it
        // is marked emptied and the system flags that it has empty rows.
        width.substitute(system, x, true);
        assertEquals(60, width.constant, 0);
        assertTrue(width.emptied && system.hasEmptyRows);
    }

    @Test
    public void pivotsOnErrorVariable() {
        LinearSystem system = new LinearSystem();
        SolverVariable x = system.pool.register(new SolverVariable("x", 0));
        ArrayRow row = new ArrayRow(system.pool);
        row.constant = 8;
        row.rowVariables.addVariable(x, -4);
        row.createErrorRow(system, 2);
        SolverVariable pivot = row.pickPivot(system, null); // em, not the unrestricted x
        row.setKey(pivot);
        // The error variables show as em2 and ep1. The key em2 has left the right-hand side, while
        // x keeps its -4 coefficient.
        assertEquals("em2 = 8.0 - 4.0 x + ep1", row.toString());
        // A row's key is not listed among the rows that use it.
        assertTrue(pivot.rows.isEmpty());
    }

    @Test
    public void inequalityRowsKeepTheirDirection() {
        LinearSystem system = new LinearSystem();
        SolverVariable a = system.pool.register(new SolverVariable("a", 0));
        SolverVariable b = system.pool.register(new SolverVariable("b", 0));
        SolverVariable s = system.pool.register(new SolverVariable("s", 0));
        String[] rows = new String[4];
        for (int i = 0; i < 4; i++) {
            ArrayRow row = new ArrayRow(system.pool);
            // Even i gives a margin of +5 and odd i gives -5, so each row kind is built once with
            // each sign.
            int margin = i % 2 == 0 ? 5 : -5;
            (i < 2 ? row.createRowLowerThan(a, b, s, margin) : row.createRowGreaterThan(a, b, s, margin)).setKey(a);
            rows[i] = row.toString();
        }
        // a <= b + margin takes away the slack, a >= b + margin adds it
        assertEquals("[a = 5.0 + b - s, a = -5.0 + b - s, a = 5.0 + b + s, a = -5.0 + b + s]", List.of(rows).toString());
    }
}
