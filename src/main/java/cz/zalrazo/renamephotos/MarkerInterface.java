/*
 * Declares an empty interface with no methods.
 */
package cz.zalrazo.renamephotos;

public interface MarkerInterface {

}
