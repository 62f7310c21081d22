/*
 * Common type of JSON menu nodes; getType tells the client which kind.
 */
package net.dradarex.navigation.action;

public interface JSMenuPart {
    String getType();
}
