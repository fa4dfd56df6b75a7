/*
 * Stores the coefficient of each variable in one linear-system row as a singly linked list
 * threaded through parallel arrays, kept in ascending variable id order. Entries are found by
 * walking from head, so every lookup, including lookup by list position, takes time linear in the
 * row size. A new entry takes the next never-used slot after tail, a slot freed by removal, or a
 * slot created by doubling the arrays. Each insertion increments the variable's usage count and
 * calls addToRow. Entries map back to variables through the pool's indexedVariables table.
 */
package solver;

import java.util.Arrays;

import cache.VariablePool;

// Row entries kept as a linked list over parallel arrays (ids, next indices, values).
public class ArrayLinkedVariables implements ArrayRow.Variables {
    public final ArrayRow row;
    public final VariablePool pool;

    /**
     * Number of live entries. Every loop stops after this many steps.
     */
    public int size = 0;
    /**
     * Current array length, doubled when no free slot remains.
     */
    public int capacity = 8;
    public int[] variableIds = new int[capacity];
    public int[] nextIndices = new int[capacity];
    public float[] values = new float[capacity];

    /**
     * Index of the first entry in the list, or -1 when the list is empty.
     */
    public int head = -1;
    /**
     * While the arrays are not full, this is the highest slot handed out from the never-used
     * region. Once they are full, it marks the slot most recently freed by removal, which is the
     * first candidate for reuse.
     */
    public int tail = -1;
    /**
     * Set when tail reaches the last slot or the live entries fill the arrays. After that, new
     * slots must come from freed ones or from growth.
     */
    public boolean full = false;

    public ArrayLinkedVariables(ArrayRow row, VariablePool pool) {
        this.row = row;
        this.pool = pool;
    }

    @Override
    public final void clear() {
        // Detaches each listed variable from this row. The arrays keep their stale contents; they
        // are only abandoned by resetting the indices.
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            SolverVariable solverVariable = pool.indexedVariables[variableIds[current]];
            if (solverVariable != null) {
                solverVariable.removeFromRow(row);
            }
            current = nextIndices[current];
        }
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    @Override
    public final void addVariable(SolverVariable variable, float value) {
        // A zero coefficient means the term should not exist, so it is removed instead of stored.
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }

        // An empty list always restarts at slot 0. On a fresh list, tail advances from -1 to 0.
        if (head == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageInRowCount++;
            variable.addToRow(row);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        // An existing term has its coefficient overwritten, not summed. previous ends at the last
        // entry with a smaller id, so inserting after it keeps ascending order. For example, with
        // ids 2, 5, 9 a new id 7 is linked after 5.
        int current = head;
        int previous = -1;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                values[current] = value;
                return;
            }
            if (variableIds[current] < variable.id) {
                previous = current;
            }
            current = nextIndices[current];
        }

        // While the arrays are not full, the next never-used slot tail + 1 is taken. When they are
        // full, tail is reused only if removeVariable marked it -1; otherwise the code falls
        // through to a scan and then to growth.
        int availableIndex = tail;
        if (full) {
            if (variableIds[tail] != -1) {
                availableIndex = variableIds.length;
            }
            // else use tail index as availableIndex
        } else {
            availableIndex = tail + 1;
        }

        // Looks for a slot that removeVariable marked -1. The scan runs only while the live
        // entries number fewer than the slots.
        if (availableIndex >= variableIds.length && size < variableIds.length) {
            for (int slot = 0; slot < variableIds.length; slot++) {
                if (variableIds[slot] == -1) {
                    availableIndex = slot;
                    break;
                }
            }
        }

        // With no slot found, the arrays double and the first new slot is used. For example, with
        // all 8 slots occupied the entry goes to slot 8, capacity becomes 16, and tail is set to 7
        // before the increment below makes it 8.
        if (availableIndex >= variableIds.length) {
            availableIndex = variableIds.length;
            capacity *= 2;
            full = false;
            tail = availableIndex - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }

        variableIds[availableIndex] = variable.id;
        values[availableIndex] = value;

        // Splices the entry after previous, or in front of head when every existing id is larger.
        if (previous != -1) {
            nextIndices[availableIndex] = nextIndices[previous];
            nextIndices[previous] = availableIndex;
        } else {
            nextIndices[availableIndex] = head;
            head = availableIndex;
        }
        variable.usageInRowCount++;
        variable.addToRow(row);
        size++;
        if (!full) {
            tail++;
        }
        // Once the live entries fill the arrays, the next insertion must find a freed slot or grow
        // them.
        if (size >= variableIds.length) {
            full = true;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public final float getVariableValue(SolverVariable variable) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                return values[current];
            }
            current = nextIndices[current];
        }
        return 0;
    }

    @Override
    public int getCurrentSize() {
        return size;
    }

    @Override
    public boolean containsVariable(SolverVariable variable) {
        int current = head;
        if (current == -1) return false;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                return true;
            }
            current = nextIndices[current];
        }
        return false;
    }

    @Override
    public SolverVariable getVariableAt(int index) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            if (i == index) {
                return pool.indexedVariables[variableIds[current]];
            }
            current = nextIndices[current];
        }
        return null;
    }

    @Override
    public void divideByAmount(float amount) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            values[current] /= amount;
            current = nextIndices[current];
        }
    }

    @Override
    public void updateVariable(SolverVariable variable, float value, boolean removeFromDefinition) {
        if (value > -0.001f && value < 0.001f) {
            return;
        }
        int current = head;
        if (current == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageInRowCount++;
            variable.addToRow(row);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }
        int previous = -1;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                // A sum within 0.001 of zero is snapped to 0 and its term unlinked. For example,
                // 0.5 plus -0.4996 gives 0.0004, which removes the term.
                float newValue = values[current] + value;
                if (newValue > -0.001f && newValue < 0.001f) {
                    newValue = 0;
                }
                values[current] = newValue;
                if (newValue == 0) {
                    if (current == head) {
                        head = nextIndices[current];
                    } else {
                        nextIndices[previous] = nextIndices[current];
                    }
                    if (removeFromDefinition) {
                        variable.removeFromRow(row);
                    }
                    if (full) {
                        tail = current;
                    }
                    variable.usageInRowCount--;
                    size--;
                }
                return;
            }
            if (variableIds[current] < variable.id) {
                previous = current;
            }
            current = nextIndices[current];
        }
        // Slot selection, growth and splicing below follow the same rules as in addVariable.
        int availableIndex = tail;
        if (full) {
            if (variableIds[tail] != -1) {
                availableIndex = variableIds.length;
            }
            // else use tail index as availableIndex
        } else {
            availableIndex = tail + 1;
        }

        if (availableIndex >= variableIds.length && size < variableIds.length) {
            for (int slot = 0; slot < variableIds.length; slot++) {
                if (variableIds[slot] == -1) {
                    availableIndex = slot;
                    break;
                }
            }
        }

        if (availableIndex >= variableIds.length) {
            availableIndex = variableIds.length;
            capacity *= 2;
            full = false;
            tail = availableIndex - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }

        variableIds[availableIndex] = variable.id;
        values[availableIndex] = value;

        if (previous != -1) {
            nextIndices[availableIndex] = nextIndices[previous];
            nextIndices[previous] = availableIndex;
        } else {
            nextIndices[availableIndex] = head;
            head = availableIndex;
        }
        variable.usageInRowCount++;
        variable.addToRow(row);
        size++;

        if (!full) {
            tail++;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public final float removeVariable(SolverVariable variable, boolean removeFromDefinition) {
        int current = head;

        if (current == -1) {
            return 0;
        }
        int previous = -1;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                if (current == head) {
                    head = nextIndices[current];
                } else {
                    nextIndices[previous] = nextIndices[current];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(row);
                }
                variable.usageInRowCount--;
                size--;
                // The -1 mark lets the insertion paths find this slot again. When the arrays are
                // full, tail points at the slot so that it is reused first.
                variableIds[current] = -1;
                if (full) {
                    tail = current;
                }
                return values[current];
            }
            previous = current;
            current = nextIndices[current];
        }
        return 0;
    }

    @Override
    public float addRow(ArrayRow row, boolean removeFromDefinition) {
        float value = getVariableValue(row.basicVariable);
        removeVariable(row.basicVariable, removeFromDefinition);
        ArrayRow.Variables variables = row.rowVariables;
        int n = variables.getCurrentSize();
        for (int i = 0; i < n; i++) {
            SolverVariable v = variables.getVariableAt(i);
            float amount = variables.getVariableValue(v) * value;
            updateVariable(v, amount, removeFromDefinition);
        }
        return value;
    }

    @Override
    public float getValueAt(int index) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            if (i == index) {
                return values[current];
            }
            current = nextIndices[current];
        }
        return 0;
    }

    @Override
    public void invert() {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            // Negates every coefficient in place.
            values[current] *= -1;
            current = nextIndices[current];
        }
    }

    @Override
    public String toString() {
        String result = "";
        int current = head;
        for (int i = 0; current != -1 && i < size; i++) {
            result += " -> ";
            result += values[current] + " : ";
            result += pool.indexedVariables[variableIds[current]];
            current = nextIndices[current];
        }
        return result;
    }
}
