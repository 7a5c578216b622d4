package com.client.siege;

/**
 * The level being played: the battle's mode and, from the slot's triple, the layout of the field.
 */
final class MapState {
    int mode;
    int subMode;
    int variant;

    MapState(int mode, int[] triple) {
        this.mode = mode;
        this.subMode = triple[0] > 3 ? 3 : triple[0];
        this.variant = triple[1] == 0 ? 0 : 1;
    }

    /**
     * The first adventure levels open row 2 alone, then rows 1 to 3; the rest open all five.
     */
    boolean isOpen(int row) {
        if (this.mode != 0 || this.subMode != 0) {
            return true;
        }
        if (this.variant == 0) {
            return row == 2;
        }
        return row >= 1 && row <= 3;
    }
}
