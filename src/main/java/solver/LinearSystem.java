package solver;

import cache.VariablePool;

/**
 * Holds the variables of a set of rows; a row raises hasEmptyRows when substitution empties it.
 */
public class LinearSystem {
    public final VariablePool pool = new VariablePool();
    public boolean hasEmptyRows = false;

    /** A new error variable (type 4) of the given strength, named prefix + id. */
    public SolverVariable createErrorVariable(int strength, String prefix) {
        SolverVariable variable = pool.register(new SolverVariable(prefix + pool.count, 4));
        variable.strength = strength;
        return variable;
    }

    public interface Row {
        void clear();

        boolean isEmpty();

        void addVariable(SolverVariable variable);

        SolverVariable pickPivot(LinearSystem system, boolean[] avoid);
    }
}
