/*
 * Mutable holder for an equation string, its two operands, a result and an integer tag, each with
 * a getter and setter; nothing checks that the result matches the operands or the equation text.
 */
package com.wellaren.mathforkids.model;

public class NumberModelClass {

    String equation;
    int first;
    int second;
    int result;
    int tag;

    public NumberModelClass(String equation, int first, int second, int result,int tag) {
        this.equation = equation;
        this.first = first;
        this.second = second;
        this.result = result;
        this.tag = tag;
    }

    /**
     * Returns the equation text; the accessor name is shortened from the field name.
     */
    public String getEqu()
    {
        return equation;
    }

    public int getFirst()
    {
        return first;
    }
    public int getResult()
    {
        return result;
    }
    public int getSecond()
    {
        return second;
    }
    public int getTag()
    {
        return tag;
    }


    public void setEqu(String equation)
    {
        this.equation = equation;
    }

    public void  setFirst(int first)
    {
        this.first = first;
    }

    public void setResult(int result)
    {
        this.result = result;
    }

    public void  setSecond(int second)
    {
        this.second = second;
    }

    public void setTag(int tag)
    {
        this.tag = tag;
    }
}
