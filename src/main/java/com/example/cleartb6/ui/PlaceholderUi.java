/*
 * Holds an empty, non-instantiable-by-subclass UI class with no members.
 */
package com.example.cleartb6.ui;

public final class PlaceholderUi {
}
