package solver;

import java.util.ArrayList;

/**
 * One unknown of the system. id indexes VariablePool.indexedVariables; rows lists the rows whose
 * terms hold it.
 */
public class SolverVariable {
    public final String name;
    public int id = -1;
    /** 1 to 5 weighs it in ArrayRow.addVariable; 0 is unweighted. */
    public int strength;
    /** 3 (slack) and 4 (error) may be pivoted on; 0 is unrestricted. */
    public int type;
    public int usageInRowCount;
    /** Row defining this variable, -1 when none. */
    public int definitionId = -1;
    public boolean isFinalValue;
    public float computedValue;
    public final ArrayList<ArrayRow> rows = new ArrayList<>();

    public SolverVariable(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public void addToRow(ArrayRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    public void removeFromRow(ArrayRow row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return name;
    }
}
