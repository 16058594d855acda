package com.wellaren.mathforkids.fraction;

public class CalFractions {
	int numerator;
	int denominator;
	/**
	 * Shared by every operation. Each getter returns this same array, so a later call overwrites
	 * values an earlier caller still holds.
	 */
	int[] result = new int[2];
	
	int fnumerator;
	int fdenominator;
	int snumerator;
	int sdenominator;
	
	public CalFractions(int fn, int fd, int sn, int sd){
		fnumerator = fn;
		fdenominator = fd;
		snumerator = sn;
		sdenominator = sd;
	}
	
	void addFractions(int n1, int d1, int n2, int d2) {  
		  // This is the least common denominator. For 1/4 + 1/6 it is 24/2 = 12, the numerators
		  // become 3 + 2 = 5, and 5/12 is stored.
		  int new_d = (d1 * d2) / gcd(d1, d2);  
		  
		  // Changing the fractions  
		  // to have same denominator  
		  int s1 = n1 * (new_d / d1);  
		  int s2 = n2 * (new_d / d2);  
		  
		  // Adding the two fractions  
		  int sum_n = s1 + s2;  
		  
		  // Calling function to print  
		  // the fraction in simplest form  
		  simplifyAndStore(new_d, sum_n);  
		} 


	void divideFractions(int n1, int d1, int n2, int d2) {  
		  // Multiplies by the reciprocal of the second fraction. A zero second numerator makes a
		  // zero denominator.
		  int sum_n = n1 * d2;  
		  int sum_d = d1 * n2;  
		  
		  // Calling function to print  
		  // the fraction in simplest form  
		  simplifyAndStore(sum_d, sum_n);  
		    
		  }

	int gcd(int a, int b) {  
	      if (a == 0)  
	        return b;  
	      return gcd(b % a, a);  
	}
	/**
	 * Takes the denominator first. If both arguments are zero the divisor is zero, so callers need
	 * nonzero denominators.
	 */
	void simplifyAndStore(int d, int n) {  
	      int divisor = gcd(n, d);  
	      d /= divisor;  
	      n /= divisor;  
	      
	      System. out.println(n + "" + '/' + "" + d);  
	      numerator = n;
	      denominator = d;
	      result[0] = n;
	      result[1] = d;
	}

	 void multiplyFractions(int n1, int d1, int n2, int d2) {  
		  int new_d = d1 * d2;  
		  int new_n = n1 * n2;  
		  simplifyAndStore(new_d, new_n);  
		  }

	 void subtractFractions(int n1, int d1, int n2, int d2) {  
		  int new_d = (d1 * d2) / gcd(d1, d2);  
		  
		  // Changing the fractions  
		  // to have same denominator  
		  int s1 = n1 * (new_d / d1);  
		  int s2 = n2 * (new_d / d2);  
		  
		  // Subtracting the two fractions  
		  int diff_n;
		  // Always stores the magnitude of the difference, so 1/2 and 3/4 give 1/4 with no sign.
		  if(s1 > s2){
			  diff_n = s1 - s2;
		  }else{
			  diff_n = s2 - s1;			  
		  }
		  // Calling function to print  
		  // the fraction in simplest form  
		  simplifyAndStore(new_d, diff_n);  
		} 

	 public int[] getFractionAddResult(){
		this.addFractions(this.fnumerator,this.fdenominator, this.snumerator, this.sdenominator);
		return result;
	 }

	 public int[] getFractionDivResult(){
		this.divideFractions(this.fnumerator,this.fdenominator, this.snumerator, this.sdenominator);
		return result;
	 }

	 public int[] getFractionMulResult(){
		this.multiplyFractions(this.fnumerator,this.fdenominator, this.snumerator, this.sdenominator);
		return result;
	 }

	 public int[] getFractionSubResult(){
		this.subtractFractions(this.fnumerator,this.fdenominator, this.snumerator, this.sdenominator);
		return result;
	 }

}
