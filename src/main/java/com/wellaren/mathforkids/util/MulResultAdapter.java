/*
 * Declares an empty public class with no fields or methods.
 */
package com.wellaren.mathforkids.util;

public class MulResultAdapter {
}
