/*
 * Three mode constants, EDGES, FUZZY and SMOOTH, carrying no data of their own.
 */
package unnamed;

// What a SmoothingLayer does to the climate codes
public enum SmoothingMode {
    EDGES,
    FUZZY,
    SMOOTH;
}
