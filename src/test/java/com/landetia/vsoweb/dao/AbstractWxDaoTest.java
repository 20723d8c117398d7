package com.landetia.vsoweb.dao;

import java.util.concurrent.Callable;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.context.junit4.SpringRunner;

import com.landetia.vsoweb.WxSpringEmConfig;
import com.landetia.vsoweb.WxTx;

/**
 * Starts the library as a caller does (profile em-jse, H2 in memory) and runs DAO calls in
 * transactions of wxTransactionManager.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = { WxSpringEmConfig.class, AbstractWxDaoTest.TxRunner.class })
@ActiveProfiles("em-jse")
@TestPropertySource(properties = { "wx.datasource.driverClassName=org.h2.Driver",
        "wx.datasource.url=jdbc:h2:mem:wx;DB_CLOSE_DELAY=-1", "wx.datasource.username=sa" })
public abstract class AbstractWxDaoTest {

    /**
     * Runs work in one @WxTx transaction, as a caller's transactional method does.
     */
    public static class TxRunner {

        /**
         * Exceptions from work reach the caller, which WxTxTest relies on to see the rollback.
         */
        @WxTx
        public <T> T run(final Callable<T> work) throws Exception {
            return work.call();
        }
    }

    // Every DAO call in the subclasses goes through this bean so it runs inside a transaction.
    @Autowired
    protected TxRunner tx;
}
