/*
 * The five difficulties a player can pick; toString gives the lowercase constant name.
 */
package fr.briravan.chooseDeath;

import org.jspecify.annotations.NullMarked;

@NullMarked
public enum DeathDifficulty {
    PEACEFUL,
    EASY,
    NORMAL,
    HARD,
    HARDCORE;

    @Override
    public String toString() {
        return this.name().toLowerCase();
    }
}
