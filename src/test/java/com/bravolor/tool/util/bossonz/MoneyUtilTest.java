/*
 * 0.29 * 100 is slightly below 29 in double arithmetic, so these cases check that yuan2fen still
 * returns every fen and drops a third decimal.
 */
package com.bravolor.tool.util.bossonz;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MoneyUtilTest {

    @Test
    public void yuanToFenKeepsEveryFen() {
        assertEquals(Integer.valueOf(29), MoneyUtil.yuan2fen(0.29));
        assertEquals(Integer.valueOf(1999), MoneyUtil.yuan2fen(19.99));
        assertEquals(Integer.valueOf(12), MoneyUtil.yuan2fen(0.129));
    }
}
