package cache;

import java.util.Arrays;

import solver.SolverVariable;

/**
 * Variables by id, so rows can store ids alone.
 */
public class VariablePool {
    public SolverVariable[] indexedVariables = new SolverVariable[32];
    public int count = 0;

    /** Gives the variable the next id and stores it under that id. */
    public SolverVariable register(SolverVariable variable) {
        if (count == indexedVariables.length) {
            indexedVariables = Arrays.copyOf(indexedVariables, count * 2);
        }
        variable.id = count;
        indexedVariables[count++] = variable;
        return variable;
    }
}
