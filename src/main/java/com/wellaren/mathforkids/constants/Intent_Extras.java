/*
 * Declares string constants whose values label game variants and screens, grouped by topic. The
 * four arithmetic groups each have a NEW entry and entries 1 to 9, then come fractions, decimals,
 * exponents, square roots and standalone games. Every field is public static final with a literal
 * value, so it is a compile-time constant copied into each class that uses it, and changing a
 * value means recompiling those classes.
 */
package com.wellaren.mathforkids.constants;

/**
 * The class has only static members and no explicit constructor.
 */
public class Intent_Extras {

	
	/**
	 * All values in this class are distinct, so comparing a string with equals picks out at most
	 * one constant.
	 */
	public static final String GAME_MATHPIECES = "GAME_MATHPIECES";
	
	/**
	 * Value and name differ here: KEY_EQUATION holds GAME_EQUATION while the constant
	 * GAME_EQUATION holds EQUATION, so refer to the constants rather than retyping a name as a
	 * string.
	 */
	public static final String KEY_EQUATION = "GAME_EQUATION";
	public static final String KEY_MIX = "GAME_MIX";

	/**
	 * KEY_ACTIVITY and MIX_ACTIVITY hold values equal to their own names.
	 */
	public static final String KEY_ACTIVITY = "KEY_ACTIVITY";
	public static final String MIX_ACTIVITY = "MIX_ACTIVITY";
	
	//Addition
	public static final String ADDITION_GAME_NEW_ACTIVITY= "ADDITION_GAME_NEW";
	
	public static final String ADDITION_GAME1_ACTIVITY= "ADDITION_GAME_1";
	/**
	 * This value is spelled ADDTITION_GAME_2, unlike its neighbours, so a string built as
	 * ADDITION_GAME_ plus 2 would not equal it; refer to the constant.
	 */
	public static final String ADDITION_GAME2_ACTIVITY= "ADDTITION_GAME_2";
	public static final String ADDITION_GAME3_ACTIVITY= "ADDITION_GAME_3";
	public static final String ADDITION_GAME4_ACTIVITY= "ADDITION_GAME_4";
	public static final String ADDITION_GAME5_ACTIVITY= "ADDITION_GAME_5";
	public static final String ADDITION_GAME6_ACTIVITY= "ADDITION_GAME_6";
	public static final String ADDITION_GAME7_ACTIVITY= "ADDITION_GAME_7";
	public static final String ADDITION_GAME8_ACTIVITY= "ADDITION_GAME_8";
	public static final String ADDITION_GAME9_ACTIVITY= "ADDITION_GAME_9";
	
	//Subtraction
	public static final String SUBSTRACTION_GAME_NEW_ACTIVITY= "SUBTRACTION_GAME_NEW";
	
	/**
	 * Constant names in this group start with SUBSTRACTION while their values start with
	 * SUBTRACTION, so code matching by value must use the value text.
	 */
	public static final String SUBSTRACTION_GAME1_ACTIVITY= "SUBTRACTION_GAME_1";
	public static final String SUBSTRACTION_GAME2_ACTIVITY= "SUBTRACTION_GAME_2";
	public static final String SUBSTRACTION_GAME3_ACTIVITY= "SUBTRACTION_GAME_3";
	public static final String SUBSTRACTION_GAME4_ACTIVITY= "SUBTRACTION_GAME_4";
	public static final String SUBSTRACTION_GAME5_ACTIVITY= "SUBTRACTION_GAME_5";
	public static final String SUBSTRACTION_GAME6_ACTIVITY= "SUBTRACTION_GAME_6";
	public static final String SUBSTRACTION_GAME7_ACTIVITY= "SUBTRACTION_GAME_7";
	public static final String SUBSTRACTION_GAME8_ACTIVITY= "SUBTRACTION_GAME_8";
	public static final String SUBSTRACTION_GAME9_ACTIVITY= "SUBTRACTION_GAME_9";

	//Multiplication
	public static final String MULTIPLICATION_GAME_NEW_ACTIVITY= "MULTIPLICATION_GAME_NEW";

	/**
	 * Same layout as the addition group: a NEW entry, then values numbered 1 to 9.
	 */
	public static final String MULTIPLICATION_GAME1_ACTIVITY= "MULTIPLICATION_GAME_1";
	public static final String MULTIPLICATION_GAME2_ACTIVITY= "MULTIPLICATION_GAME_2";
	public static final String MULTIPLICATION_GAME3_ACTIVITY= "MULTIPLICATION_GAME_3";
	public static final String MULTIPLICATION_GAME4_ACTIVITY= "MULTIPLICATION_GAME_4";
	public static final String MULTIPLICATION_GAME5_ACTIVITY= "MULTIPLICATION_GAME_5";
	public static final String MULTIPLICATION_GAME6_ACTIVITY= "MULTIPLICATION_GAME_6";
	public static final String MULTIPLICATION_GAME7_ACTIVITY= "MULTIPLICATION_GAME_7";
	public static final String MULTIPLICATION_GAME8_ACTIVITY= "MULTIPLICATION_GAME_8";
	public static final String MULTIPLICATION_GAME9_ACTIVITY= "MULTIPLICATION_GAME_9";

	//Division
	public static final String DIVISION_GAME_NEW_ACTIVITY= "DIVISION_GAME_NEW";

	/**
	 * Same layout again, with the DIVISION_GAME_ prefix on every value.
	 */
	public static final String DIVISION_GAME1_ACTIVITY= "DIVISION_GAME_1";
	public static final String DIVISION_GAME2_ACTIVITY= "DIVISION_GAME_2";
	public static final String DIVISION_GAME3_ACTIVITY= "DIVISION_GAME_3";
	public static final String DIVISION_GAME4_ACTIVITY= "DIVISION_GAME_4";
	public static final String DIVISION_GAME5_ACTIVITY= "DIVISION_GAME_5";
	public static final String DIVISION_GAME6_ACTIVITY= "DIVISION_GAME_6";
	public static final String DIVISION_GAME7_ACTIVITY= "DIVISION_GAME_7";
	public static final String DIVISION_GAME8_ACTIVITY= "DIVISION_GAME_8";
	public static final String DIVISION_GAME9_ACTIVITY= "DIVISION_GAME_9";

	//Fraction
	public static final String FRACTION_GAME1_ACTIVITY= "FRACTION_GAME_1";
	/**
	 * Fractions run 1 to 6 and have no NEW entry, unlike the four arithmetic groups.
	 */
	public static final String FRACTION_GAME2_ACTIVITY= "FRACTION_GAME_2";
	public static final String FRACTION_GAME3_ACTIVITY= "FRACTION_GAME_3";
	public static final String FRACTION_GAME4_ACTIVITY= "FRACTION_GAME_4";
	public static final String FRACTION_GAME5_ACTIVITY= "FRACTION_GAME_5";
	public static final String FRACTION_GAME6_ACTIVITY= "FRACTION_GAME_6";
	
	
	//Decimal
	public static final String DECIMAL_GAME1_ACTIVITY= "DECIMAL_GAME_1";
	/**
	 * Decimal entries run 1 to 4, also without a NEW entry.
	 */
	public static final String DECIMAL_GAME2_ACTIVITY= "DECIMAL_GAME_2";
	public static final String DECIMAL_GAME3_ACTIVITY= "DECIMAL_GAME_3";
	public static final String DECIMAL_GAME4_ACTIVITY= "DECIMAL_GAME_4";
	
	//Exponential
	public static final String EXPONENTIAL_GAME1_ACTIVITY= "EXPONENTIAL_GAME_1";
	/**
	 * Exponential and square root groups each run 1 to 3.
	 */
	public static final String EXPONENTIAL_GAME2_ACTIVITY= "EXPONENTIAL_GAME_2";
	public static final String EXPONENTIAL_GAME3_ACTIVITY= "EXPONENTIAL_GAME_3";
		
	//SqRoot
	public static final String SQROOT_GAME1_ACTIVITY= "SQROOT_GAME_1";
	public static final String SQROOT_GAME2_ACTIVITY= "SQROOT_GAME_2";
	public static final String SQROOT_GAME3_ACTIVITY= "SQROOT_GAME_3";
	
	
	//Game
	public static final String GAME_MEMORY_ACTIVITY= "GAME_MEMORY_ACTIVITY";
	/**
	 * GAME_MEMORY_ACTIVITY and this value both begin with GAME_MEMORY, the value of KEY_MEMORY, so
	 * a startsWith test cannot tell the three apart; compare whole strings.
	 */
	public static final String GAME_MEMORY_MATCH_ACTIVITY= "GAME_MEMORY_MATCH_ACTIVITY";
	
	public static final String GAME_CALCULATOR_ACTIVITY= "GAME_CALCULATOR_ACTIVITY";
	
	public static final String GAME_MATCH_ACTIVITY= "GAME_MATCH_ACTIVITY";
	
	public static final String GAME_PUZZLE_ACTIVITY= "GAME_PUZZLE_ACTIVITY";
	/**
	 * GAME_PUZZLE15_ACTIVITY and GAME_PUZZLE_ACTIVITY differ only by the 15 inside the value.
	 */
	public static final String GAME_PUZZLE15_ACTIVITY= "GAME_PUZZLE15_ACTIVITY";
	
	public static final String GAME_SUDOKU_ACTIVITY= "GAME_SUDOKU_ACTIVITY";
	public static final String GAME_UNFILL_ACTIVITY= "GAME_UNFILL_ACTIVITY";

	/**
	 * Differs from KEY_MULTIPLAYER's value only by the _ACTIVITY suffix.
	 */
	public static final String GAME_MULTIPLAYER_ACTIVITY= "GAME_MULTIPLAYER_ACTIVITY";
	
	public static final String GAME_PRO2048_ACTIVITY = "GAME_PRO2048_ACTIVITY";
	/**
	 * The value carries no GAME_ prefix, like the value of GAME_EQUATION below.
	 */
	public static final String GAME_RANDOM_NUMBER = "RANDOM_NUMBER";
	/**
	 * GAME_PUZZLE is a prefix of both GAME_PUZZLE_ACTIVITY and GAME_PUZZLE15, so only an exact
	 * equals check separates these keys.
	 */
	public static final String KEY_PUZZLE = "GAME_PUZZLE";
	public static final String KEY_MEMORY = "GAME_MEMORY";
	public static final String KEY_MATCH = "GAME_MATCH";
	public static final String KEY_MULTIPLAYER = "GAME_MULTIPLAYER";
	public static final String GAME_EQUATION = "EQUATION";
	public static final String KEY_PUZZLE15 = "GAME_PUZZLE15";
	/**
	 * The value text is GAME_SUDOOKU, with a double O, so it does not share the GAME_SUDOKU stem
	 * of GAME_SUDOKU_ACTIVITY.
	 */
	public static final String KEY_SUDOKU = "GAME_SUDOOKU";
}
