/*
 * Declares another empty abstract class that adds no fields or methods.
 */
package cz.zalrazo.renamephotos;

public abstract class AbstractComponentBase {

}
