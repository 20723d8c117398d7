/*
 * Checks where @WxTx draws transaction boundaries by way of TxRunner. A write in a run that
 * returns normally is committed. A write followed by an exception inside run is rolled back, and
 * the exception still reaches the caller. A final read in its own transaction counts what
 * survived.
 */
package com.landetia.vsoweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import com.landetia.vsoweb.dao.AbstractWxDaoTest;
import com.landetia.vsoweb.dao.ComponentDao;
import com.landetia.vsoweb.model.ComponentModel;

public class WxTxTest extends AbstractWxDaoTest {

    @Autowired
    private ComponentDao componentDao;

    private void add(final String name) {
        // add must only be called inside a real transaction opened by tx.run; without one the test
        // would prove nothing about commit or rollback.
        assertTrue(TransactionSynchronizationManager.isActualTransactionActive());
        ComponentModel model = new ComponentModel();
        model.setName(name);
        componentDao.addComponent(model);
    }

    @Test
    public void commitsAWriteAndRollsBackWhenTheMethodThrows() throws Exception {
        tx.run(() -> {
            add("fog");
            return null;
        });
        try {
            tx.run(() -> {
                add("mist");
                // IllegalStateException is unchecked, and Spring's default rule rolls back on
                // unchecked exceptions.
                throw new IllegalStateException("fails after the write");
            });
            fail("the exception was swallowed");
        } catch (IllegalStateException expected) {
            // the transaction is rolled back
        }
        // Both names are queried but one row comes back: fog was committed, mist was rolled back.
        assertEquals(1, tx.run(() -> componentDao.getComponents(new String[] { "fog", "mist" })).size());
    }
}
