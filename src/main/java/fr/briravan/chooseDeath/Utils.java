/*
 * Declares a class whose constructor takes the plugin and keeps nothing.
 */
package fr.briravan.chooseDeath;

public class Utils {

    public Utils(ChooseDeath plugin) {
    }
}
