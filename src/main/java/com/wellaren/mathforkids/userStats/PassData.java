/*
 * Holds one shared set of game data in a lazily created singleton, so one screen can store
 * question lists and game flags and another can read them back. Callers reach it only through
 * getInstance. eraseData starts a fresh round by swapping in new lists and clearing the flags. The
 * getters hand out the stored list objects themselves, so a change made through a returned list is
 * seen by every reader.
 */
package com.wellaren.mathforkids.userStats;

import java.util.ArrayList;

public class PassData {

    /**
     * Created on the first getInstance call and then kept, so data stays between screens until it
     * is erased or replaced.
     */
    private static PassData instance = null;
    /**
     * The list fields start as null and stay null until eraseData or the matching setter assigns
     * them, so a getter called before either returns null.
     */
    private ArrayList<String> equ_list;
    private ArrayList<String> ans_list;
    private ArrayList<String> choice_list;
    private ArrayList<Boolean> bool_list;
    private ArrayList<String> eq1st_list;
    private ArrayList<String> eq2nd_list;
    private ArrayList<Boolean> var1st_list;
    private ArrayList<String> operator_list;
    /**
     * Per-game flags, false at the start and again after eraseData.
     */
    private boolean Ad_Game5 = false;
    private boolean Ad_Game2 = false;
    private boolean Deci_Game4 = false;
    private boolean Expo_Game3 = false;
    private boolean SqRoot_Game3 = false;
    private String operator;
    private boolean Fraction_Game1 = false;
    private boolean Fraction_Game5 = false;
    /**
     * eraseData sets this to true, so reading it tells whether eraseData has run since
     * setPass_Call last stored false.
     */
    private boolean Bool_PassCalled = false;

    /**
     * Private, so getInstance is the only way to get an object, which keeps every getter and
     * setter on the same instance.
     */
    private PassData(){
    }

    public static PassData getInstance(){
        if(instance == null){
            instance = new PassData();
        }
        return instance;
    }

    /**
     * Assigns new empty lists to the equation, answer, choice, boolean, var1st and operator list
     * fields, blanks the operator string and clears the game flags. Lists handed out earlier are
     * not emptied, so callers still holding them keep the old contents.
     */
    public void eraseData(){
        equ_list = new ArrayList<>();
        ans_list = new ArrayList<>();
        choice_list = new ArrayList<>();
        bool_list = new ArrayList<>();
        var1st_list = new ArrayList<>();
        operator_list = new ArrayList<>();
        operator = "";
        Ad_Game5 = false;
        Ad_Game2 = false;
        Deci_Game4 = false;
        Expo_Game3 = false;
        SqRoot_Game3 = false;
        Fraction_Game1 = false;
        Fraction_Game5 = false;
        Bool_PassCalled = true;
    }

    public ArrayList<String> getAns_list() {
        return ans_list;
    }

    public ArrayList<Boolean> getBool_list() {
        return bool_list;
    }

    public ArrayList<String> getChoice_list() {
        return choice_list;
    }

    public ArrayList<String> getEqu_1st() {
        return eq1st_list;
    }

    public ArrayList<String> getEqu_2nd() {
        return eq2nd_list;
    }

    public ArrayList<String> getEqu_list() {
        return equ_list;
    }

    public ArrayList<Boolean> getBool_Var1st() {
        return var1st_list;
    }

    public ArrayList<String> getOperator_list() {
        return operator_list;
    }

    public boolean get_Ad_Game5() {
        return Ad_Game5;
    }

    public boolean get_Ad_Game2() {
        return Ad_Game2;
    }

    public boolean get_Deci_Game4() {
        return Deci_Game4;
    }

    public String get_Operator() {
        return operator;
    }

    public boolean get_Expo_Game3() {
        return Expo_Game3;
    }

    public boolean get_SqRoot_Game3() {
        return SqRoot_Game3;
    }

    public boolean get_Fraction_Game1() {
        return Fraction_Game1;
    }

    public boolean getPass_Call() {
        return Bool_PassCalled;
    }

    public boolean get_Fraction_Game5() {
        return Fraction_Game5;
    }

    /**
     * The setters write to the shared instance through getInstance rather than this, and since the
     * constructor is private both are the same object. Each one stores the caller's list object
     * itself, so later changes to that list show up here.
     */
    public void setAns_list(ArrayList<String> ans_list) {
        PassData.getInstance().ans_list = ans_list;
    }

    public void setBool_list(ArrayList<Boolean> bool_list) {
        PassData.getInstance().bool_list = bool_list;
    }

    public void setChoice_list(ArrayList<String> choice_list) {
        PassData.getInstance().choice_list = choice_list;
    }

    public void setEqu_1st(ArrayList<String> eq1st_list) {
        PassData.getInstance().eq1st_list = eq1st_list;
    }

    public void setEqu_2nd(ArrayList<String> eq2nd_list) {
        PassData.getInstance().eq2nd_list = eq2nd_list;
    }

    public void setEqu_list(ArrayList<String> equ_list) {
        PassData.getInstance().equ_list = equ_list;
    }

    public void setBool_Var1st(ArrayList<Boolean> var1st_list) {
        PassData.getInstance().var1st_list = var1st_list;
    }

    public void setOperator_list(ArrayList<String> operator_list) {
        PassData.getInstance().operator_list = operator_list;
    }

    public void set_Ad_Game5(boolean ad_Game5) {
        PassData.getInstance().Ad_Game5 = ad_Game5;
    }

    public void set_Ad_Game2(boolean ad_Game2) {
        PassData.getInstance().Ad_Game2 = ad_Game2;
    }

    public void set_Deci_Game4(boolean deci_Game4) {
        PassData.getInstance().Deci_Game4 = deci_Game4;
    }

    public void set_Operator(String operator) {
        PassData.getInstance().operator = operator;
    }

    public void set_Expo_Game3(boolean expo_Game3) {
        PassData.getInstance().Expo_Game3 = expo_Game3;
    }

    public void set_SqRoot_Game3(boolean sqRoot_Game3) {
        PassData.getInstance().SqRoot_Game3 = sqRoot_Game3;
    }

    public void set_Fraction_Game1(boolean fraction_Game1) {
        PassData.getInstance().Fraction_Game1 = fraction_Game1;
    }

    public void set_Fraction_Game5(boolean fraction_Game5) {
        PassData.getInstance().Fraction_Game5 = fraction_Game5;
    }

    public void setPass_Call(boolean passcall){
        PassData.getInstance().Bool_PassCalled = passcall;
    }
}
