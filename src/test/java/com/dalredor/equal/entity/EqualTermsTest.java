/*
 * Checks EqualTerms by recomputing each term's text with a small evaluator that applies * and /
 * before + and - and rejects any division with a remainder. Each text must give its term's value,
 * isEqual must mean equal values, and the two values must never differ by more than 3 + score /
 * 20. Both answers must be common, and higher scores must bring longer terms with * and /.
 */
package com.dalredor.equal.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EqualTermsTest {

    /** Reads a term with * and / before + and -; a division must leave no remainder. */
    private static int evaluate(String term) {
        // The text must alternate numbers and operators separated by single spaces. For example,
        // "2 * 3 + 8 / 4 - 1" builds the products 6, 2 and 1 with the signs + and -, giving 6 + 2
        // - 1 = 7.
        String[] tokens = term.split(" ");
        List<Integer> summands = new ArrayList<Integer>();
        List<String> signs = new ArrayList<String>();
        int product = Integer.parseInt(tokens[0]);
        for (int i = 1; i < tokens.length; i += 2) {
            int number = Integer.parseInt(tokens[i + 1]);
            if (tokens[i].equals("*")) {
                product *= number;
            } else if (tokens[i].equals("/")) {
                // The term itself is the failure message, so an inexact division shows which text
                // broke.
                assertEquals(0, product % number, term);
                product /= number;
            } else {
                summands.add(product);
                signs.add(tokens[i]);
                product = number;
            }
        }
        summands.add(product);
        int value = summands.get(0);
        for (int i = 0; i < signs.size(); i++) {
            value += signs.get(i).equals("+") ? summands.get(i + 1) : -summands.get(i + 1);
        }
        return value;
    }

    @Test
    void eachTextGivesItsValueAndEqualMeansEqualValues() {
        // 400 fresh terms at each of the scores 0, 10, 40 and 100.
        for (int score : new int[] {0, 10, 40, 100}) {
            int equal = 0;
            for (int i = 0; i < 400; i++) {
                EqualTerms terms = new EqualTerms(score);
                assertEquals(terms.getTermOne(), evaluate(terms.getTermOneString()), terms.getTermOneString());
                assertEquals(terms.getTermTwo(), evaluate(terms.getTermTwoString()), terms.getTermTwoString());
                assertEquals(terms.getTermOne() == terms.getTermTwo(), terms.isEqual());
                // The allowed gap grows with the score: 3 at 0, 5 at 40 and 8 at 100.
                assertTrue(Math.abs(terms.getTermOne() - terms.getTermTwo()) <= 3 + score / 20);
                equal += terms.isEqual() ? 1 : 0;
            }
            // Between 30 % and 70 % of the 400 pairs must be equal.
            assertTrue(equal > 120 && equal < 280, "equal pairs: " + equal);
        }
    }

    @Test
    void termsGrowHarderWithTheScore() {
        String easy = "";
        String hard = "";
        for (int i = 0; i < 100; i++) {
            easy += new EqualTerms(0).getTermOneString() + " ";
            hard += new EqualTerms(60).getTermOneString() + " ";
        }
        // At score 0 no term has * or /, while across 100 terms at score 60 both appear and there
        // are more than three times as many tokens.
        assertFalse(easy.contains("*") || easy.contains("/"));
        assertTrue(hard.contains("*") && hard.contains("/"));
        assertTrue(hard.split(" ").length > 3 * easy.split(" ").length);
    }
}
