/*
 * Starts the em-soliddb and em-jee-jx profiles against bound JNDI objects and checks that the jx
 * factory reaches the bound database, that the jx transaction manager runs its callback inside an
 * Atomikos transaction that ends afterwards, and that two entity manager factories get built.
 */
package com.landetia.vsoweb;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.transaction.Status;
import javax.transaction.SystemException;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.atomikos.icatch.jta.UserTransactionManager;

/**
 * Profile em-jee-jx. The Java EE server is not rebuilt: JNDI is spring-test's simple naming
 * context, holding an H2 data source and Atomikos as the server's JTA transaction manager.
 */
public class WxSpringEmJeeJxConfigTest {

    @Test
    @SuppressWarnings("deprecation")
    public void jxFactoryQueriesTheJndiDatabaseAndJtaTransactionsCommit() throws Exception {
        // Atomikos keeps its logs under target; these are set before init, which reads them.
        System.setProperty("com.atomikos.icatch.log_base_dir", "target/atomikos");
        System.setProperty("com.atomikos.icatch.output_dir", "target/atomikos");
        final UserTransactionManager jta = new UserTransactionManager();
        jta.init();
        JdbcDataSource dataSource = new JdbcDataSource();
        dataSource.setURL("jdbc:h2:mem:jee;DB_CLOSE_DELAY=-1");
        // Installs this naming context as the JVM-wide initial context until deactivate runs in
        // the finally block.
        SimpleNamingContextBuilder jndi = SimpleNamingContextBuilder.emptyActivatedContextBuilder();
        jndi.bind("jdbc/jxGdmV2", dataSource);
        jndi.bind("java:comp/UserTransaction", jta);
        try (AnnotationConfigApplicationContext context = TestContexts.start("em-soliddb,em-jee-jx", new Properties(),
                WxSpringEmConfig.class, WxSpringEmSoliddbConfig.class, WxSpringEmJeeJxConfig.class, TestContexts.EntityManagerFactories.class)) {
            EntityManagerFactory jx = context.getBean("jxEntityFactoryManager", EntityManagerFactory.class);
            // H2's DATABASE() returns the upper-cased database name, so JEE shows the factory uses
            // the jdbc:h2:mem:jee source.
            assertEquals("JEE", jx.createEntityManager().createNativeQuery("SELECT DATABASE()").getSingleResult());
            int status = new TransactionTemplate(context.getBean("jxTransactionManager", PlatformTransactionManager.class))
                    .execute(transaction -> {
                        try {
                            // Read inside the callback, the JTA status shows whether the Spring
                            // transaction manager began a real Atomikos transaction.
                            return jta.getStatus();
                        } catch (SystemException e) {
                            throw new IllegalStateException(e);
                        }
                    });
            assertEquals(Status.STATUS_ACTIVE, status);
            // After execute commits, the thread has no transaction left.
            assertEquals(Status.STATUS_NO_TRANSACTION, jta.getStatus());
            // One factory for wx-pu and one for jx-pu.
            assertEquals(2, context.getBean(TestContexts.EntityManagerFactories.class).built.size());
        } finally {
            // Deactivating first restores normal JNDI for later tests in the JVM; closing Atomikos
            // then shuts its transaction service down.
            jndi.deactivate();
            jta.close();
        }
    }
}
