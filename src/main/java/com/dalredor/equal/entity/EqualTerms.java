package com.dalredor.equal.entity;

import com.dalredor.equal.EqualConstants;

import java.util.ArrayList;

/**
 * Two terms made of whole numbers and + - * /, read with the usual precedence; every division has
 * no remainder. About half the pairs are equal, an unequal pair differs by a little. The higher the
 * score, the more parts, the larger the numbers and the more kinds of parts (number, product,
 * division).
 */
public class EqualTerms {

    private final int termOne;
    private final int termTwo;
    private final String termOneString;
    private final String termTwoString;

    private final int max;
    private final int kinds;

    /** Der Wert des zuletzt gebauten Teils */
    private int value;

    public EqualTerms(int score) {
        int parts = 2 + Math.min(score / 10, 4);
        this.max = 10 + Math.min(score * 2, 90);
        this.kinds = Math.min(1 + score / 5, 3);

        this.termOneString = this.createTerm(parts, false, 0);
        this.termOne = this.value;

        int target = this.termOne;
        if (Math.random() < 0.5) {
            int difference = 1 + this.random(2 + score / 20);
            target += (Math.random() < 0.5) ? difference : -difference;
        }
        this.termTwoString = this.createTerm(parts, true, target);
        this.termTwo = this.value;
    }

    private int random(int bound) {
        return (int) (Math.random() * bound);
    }

    /**
     * With bTarget the last part is chosen so that the term gives target.
     */
    private String createTerm(int parts, boolean bTarget, int target) {
        StringBuilder term = new StringBuilder(this.createPart());
        int sum = this.value;
        for (int i = 1; i < parts; i++) {
            String part;
            boolean bMinus;
            if (bTarget && i == parts - 1) {
                bMinus = target < sum;
                part = this.createPart(Math.abs(target - sum));
            } else {
                part = this.createPart();
                // no subtraction below 0
                bMinus = Math.random() < 0.5 && sum >= this.value;
            }
            term.append(bMinus ? " - " : " + ").append(part);
            sum += bMinus ? -this.value : this.value;
        }
        this.value = sum;
        return term.toString();
    }

    /**
     * A number, a product or a division, as many kinds as the score allows.
     */
    private String createPart() {
        int kind = this.random(this.kinds);
        if (kind == 1) {
            int a = 2 + this.random(2 + this.max / 10);
            int b = 2 + this.random(8);
            this.value = a * b;
            return a + " * " + b;
        } else if (kind == 2) {
            int dividend = (2 + this.random(this.max / 4)) * (2 + this.random(8));
            ArrayList<Integer> teiler = EqualConstants.getTeiler(dividend);
            int divisor = this.getDivisor(teiler);
            if (divisor == 1 || divisor == dividend) {
                divisor = teiler.get(1);
            }
            this.value = dividend / divisor;
            return dividend + " / " + divisor;
        }
        this.value = 1 + this.random(this.max);
        return String.valueOf(this.value);
    }

    /**
     * The given value, as a product where the score allows it and the value has a divisor.
     */
    private String createPart(int value) {
        this.value = value;
        if (this.kinds > 1 && Math.random() < 0.5) {
            int divisor = this.getDivisor(EqualConstants.getTeiler(value));
            if (divisor > 1 && divisor < value) {
                return divisor + " * " + (value / divisor);
            }
        }
        return String.valueOf(value);
    }

    /**
     * The product of a random choice of the prime factors that getTeiler gives.
     */
    private int getDivisor(ArrayList<Integer> teiler) {
        int divisor = 1;
        for (int i = 1; i < teiler.size(); i++) {
            if (Math.random() < 0.5) {
                divisor *= teiler.get(i);
            }
        }
        return divisor;
    }

    public boolean isEqual() {
        return this.termOne == this.termTwo;
    }

    public int getTermOne() {
        return this.termOne;
    }

    public int getTermTwo() {
        return this.termTwo;
    }

    public String getTermOneString() {
        return this.termOneString;
    }

    public String getTermTwoString() {
        return this.termTwoString;
    }
}
