/*
 * Represents one equation of a linear system: a basic variable equal to a constant plus a weighted
 * sum of terms held in a Variables store, printed as 'basic = constant + terms'. Factory methods
 * fill the terms and constant for specific constraint shapes and return this for chaining. setKey
 * solves the row for a chosen variable, and getPivotCandidate picks a variable to pivot on.
 * substitute and mergeRow fold known values or other rows into this one, and they tell the
 * LinearSystem when the row runs out of terms.
 */
package solver;

import java.util.ArrayList;

import cache.VariablePool;

public class ArrayRow implements LinearSystem.Row {
    public SolverVariable basicVariable = null;
    public float constant = 0;
    public ArrayList<SolverVariable> variables = new ArrayList<>();
    public boolean emptied = false;
    public Variables rowVariables;

    /**
     * rowVariables stays null here, so it must be assigned before any method that works on terms
     * is used.
     */
    public ArrayRow() {
    }

    public ArrayRow(VariablePool pool) {
        rowVariables = new ArrayLinkedVariables(this, pool);
    }

    @Override
    public void clear() {
        rowVariables.clear();
        basicVariable = null;
        constant = 0;
    }

    @Override
    public boolean isEmpty() {
        return basicVariable == null && constant == 0 && rowVariables.getCurrentSize() == 0;
    }

    @Override
    public void addVariable(SolverVariable variable) {
        // Weights the coefficient by strength: 1, 1000, 10^6, 10^9 or 10^12 for strengths 1 to 5,
        // and 1 for any other value. 10^12 needs a long literal because it exceeds the int range,
        // and it is then stored as a float.
        float amount = 1;
        switch (variable.strength) {
            case 1:
                amount = 1;
                break;
            case 2:
                amount = 1 * 1000;
                break;
            case 3:
                amount = 1 * 1000000;
                break;
            case 4:
                amount = 1 * 1000000000;
                break;
            case 5:
                amount = 1 * 1000000000000L;
                break;
        }
        rowVariables.addVariable(variable, amount);
    }

    public ArrayRow createErrorRow(LinearSystem linearSystem, int strength) {
        // Adds a pair of error variables of the given strength, with coefficients +1 and -1.
        rowVariables.addVariable(linearSystem.createErrorVariable(strength, "ep"), 1);
        rowVariables.addVariable(linearSystem.createErrorVariable(strength, "em"), -1);
        return this;
    }

    @Override
    public SolverVariable pickPivot(LinearSystem system, boolean[] avoid) {
        return getPivotCandidate(avoid, null);
    }

    /**
     * Sets coefficient -1 on target, 1 on A, n on B and -n on C; for example, n = 0.5 gives -1, 1,
     * 0.5 and -0.5. With n = 0 the B and C terms are not stored.
     */
    public ArrayRow createRowRatio(SolverVariable target, SolverVariable A, SolverVariable B,
                                   SolverVariable C, float n) {
        rowVariables.addVariable(target, -1);
        rowVariables.addVariable(A, 1);
        rowVariables.addVariable(B, n);
        rowVariables.addVariable(C, -n);
        return this;
    }

    public ArrayRow createRowLowerThan(SolverVariable variableA, SolverVariable variableB, SolverVariable slack,
                                       int margin) {
        // A negative margin is flipped so constant stays non-negative, and every sign is inverted
        // instead. Example: margin -5 gives constant 5 with A - B + slack.
        boolean negativeMargin = false;
        // A zero margin leaves constant as it was.
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                negativeMargin = true;
            }
            constant = margin;
        }
        if (!negativeMargin) {
            rowVariables.addVariable(variableA, -1);
            rowVariables.addVariable(variableB, 1);
            rowVariables.addVariable(slack, -1);
        } else {
            rowVariables.addVariable(variableA, 1);
            rowVariables.addVariable(variableB, -1);
            rowVariables.addVariable(slack, 1);
        }

        return this;
    }

    /**
     * Handles the margin the same way as createRowLowerThan but flips the sign of slack. Margin 3
     * gives constant 3 with -A + B + slack, and margin -3 gives constant 3 with A - B - slack.
     */
    public ArrayRow createRowGreaterThan(SolverVariable variableA, SolverVariable variableB, SolverVariable slack,
                                         int margin) {
        boolean negativeMargin = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                negativeMargin = true;
            }
            constant = margin;
        }
        if (!negativeMargin) {
            rowVariables.addVariable(variableA, -1);
            rowVariables.addVariable(variableB, 1);
            rowVariables.addVariable(slack, 1);
        } else {
            rowVariables.addVariable(variableA, 1);
            rowVariables.addVariable(variableB, -1);
            rowVariables.addVariable(slack, -1);
        }

        return this;
    }

    /**
     * Weights C and D by 0.5 and A and B by -0.5, and sets constant to -bias; for example, bias 2
     * gives constant -2.
     */
    public ArrayRow createRowCentering(SolverVariable variableA, SolverVariable variableB,
                                       SolverVariable variableC, SolverVariable variableD, float bias) {
        rowVariables.addVariable(variableC, 0.5f);
        rowVariables.addVariable(variableD, 0.5f);
        rowVariables.addVariable(variableA, -0.5f);
        rowVariables.addVariable(variableB, -0.5f);
        constant = -bias;
        return this;
    }

    /**
     * Solves the row for key. A previous basic variable first goes back into the terms with
     * coefficient -1 and loses its definitionId. Key's coefficient c is then removed, and the
     * constant and terms are divided by -c. For example, 0 = 6 + 2·key + 4·y gives key = -3 - 2·y.
     * Key needs a nonzero term; otherwise the divisor is zero and the values become infinite or
     * NaN.
     */
    public void setKey(SolverVariable key) {
        if (basicVariable != null) {
            rowVariables.addVariable(basicVariable, -1);
            basicVariable.definitionId = -1;
            basicVariable = null;
        }
        float amount = rowVariables.removeVariable(key, true) * -1;
        basicVariable = key;
        // Dividing by 1 would change nothing, so the division is skipped.
        if (amount == 1) {
            return;
        }
        constant = constant / amount;
        rowVariables.divideByAmount(amount);
    }

    /**
     * True when the variable is counted in at most one row.
     */
    public final boolean isSingleUse(SolverVariable variable) {
        return variable.usageInRowCount <= 1;
    }

    /**
     * Among terms with negative coefficients whose variable has type 3 or 4, picks the most
     * negative one, skipping ids flagged in avoid and the exclude variable. Returns null when no
     * term qualifies. For example, -2 on a type-3 variable, -5 on a type-1 variable and -1 on a
     * type-4 variable picks the -2 term.
     */
    public final SolverVariable getPivotCandidate(boolean[] avoid, SolverVariable exclude) {
        int limit = rowVariables.getCurrentSize();
        SolverVariable pivot = null;
        float value = 0f;
        for (int i = 0; i < limit; i++) {
            float amount = rowVariables.getValueAt(i);
            if (amount < 0) {
                SolverVariable v = rowVariables.getVariableAt(i);
                if ((avoid != null) && avoid[v.id]) {
                    continue;
                }
                if (v == exclude) {
                    continue;
                }
                if (v.type == 3
                        || v.type == 4) {
                    if (amount < value) {
                        value = amount;
                        pivot = v;
                    }
                }
            }
        }
        return pivot;
    }

    /**
     * Folds a variable with a final value into the constant: coefficient 2 with computedValue 10
     * adds 20, and the term is then removed. A variable without a final value leaves the row
     * unchanged.
     */
    public void substitute(LinearSystem system, SolverVariable variable, boolean removeFromSystem) {
        if (!variable.isFinalValue) {
            return;
        }
        float value = rowVariables.getVariableValue(variable);
        constant += (variable.computedValue * value);
        rowVariables.removeVariable(variable, removeFromSystem);

        if (removeFromSystem) {
            variable.removeFromRow(this);
        }
        // A row with no terms left is marked emptied, and the system is told that it holds empty
        // rows.
        if (rowVariables.getCurrentSize() == 0) {
            emptied = true;
            system.hasEmptyRows = true;
        }

    }

    /**
     * Substitutes row into this one through addRow and scales row's constant by the returned
     * coefficient. For example, 3·x here and row x = 4 + 2·y add 12 to the constant and 6·y to the
     * terms. An empty row is flagged only when this row has a basic variable.
     */
    public void mergeRow(LinearSystem linearSystem, ArrayRow row, boolean withError) {
        float amount = rowVariables.addRow(row, withError);
        constant += row.constant * amount;
        if (withError) {
            row.basicVariable.removeFromRow(this);
        }
        if (basicVariable != null) {
            if (rowVariables.getCurrentSize() == 0) {
                emptied = true;
                linearSystem.hasEmptyRows = true;
            }
        }
    }

    @Override
    public String toString() {
        // Prints the first term with a leading '- ' when it is negative and later terms with ' + '
        // or ' - '. A coefficient of 1 is omitted, and '0.0' is printed when nothing follows '='.
        // For example, basic x with no constant and terms -1·y and 2·z gives 'x = - y + 2.0 z'.
        String result = "";
        if (basicVariable == null) {
            result += "0";
        } else {
            result += "" + basicVariable;
        }
        result += " = ";
        boolean pendingTerm = false;
        if (constant != 0) {
            result += constant;
            pendingTerm = true;
        }
        int count = rowVariables.getCurrentSize();
        for (int i = 0; i < count; i++) {
            SolverVariable v = rowVariables.getVariableAt(i);
            if (v == null) {
                continue;
            }
            float amount = rowVariables.getValueAt(i);
            if (amount == 0) {
                continue;
            }
            String name = v.toString();
            if (!pendingTerm) {
                if (amount < 0) {
                    result += "- ";
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    result += " + ";
                } else {
                    result += " - ";
                    amount *= -1;
                }
            }
            if (amount == 1) {
                result += name;
            } else {
                result += amount + " " + name;
            }
            pendingTerm = true;
        }
        if (!pendingTerm) {
            result += "0.0";
        }
        return result;
    }

    /**
     * Term storage used by each row, implemented here by ArrayLinkedVariables.
     */
    public interface Variables {
        float getValueAt(int index);

        float addRow(ArrayRow row, boolean withError);

        float removeVariable(SolverVariable removedVariable, boolean removeFromDefinition);

        void clear();

        void addVariable(SolverVariable variable, float value);

        float getVariableValue(SolverVariable variable);

        int getCurrentSize();

        boolean containsVariable(SolverVariable variable);

        SolverVariable getVariableAt(int i);

        void divideByAmount(float amount);

        void updateVariable(SolverVariable solverVariable, float value, boolean removeFromDefinition);

        void invert();
    }

}
