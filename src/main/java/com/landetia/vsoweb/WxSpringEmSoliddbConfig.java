package com.landetia.vsoweb;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;

/**
 * Spring configuration class for SolidDB entity managers.
 * 
 */
@Profile("em-soliddb")
@Configuration
public class WxSpringEmSoliddbConfig implements InitializingBean {

    @Bean
    public LocalContainerEntityManagerFactoryBean wxEntityFactoryManager() {
        LocalContainerEntityManagerFactoryBean em = new LocalContainerEntityManagerFactoryBean();
        // Everything else, including provider and data source, comes from the "wx-pu" definition
        // in persistence.xml.
        em.setPersistenceUnitName("wx-pu");
        return em;
    }

    @Bean
    public JpaTransactionManager wxTransactionManager() {
    	JpaTransactionManager wxTransactionManager = new JpaTransactionManager();
        // Calls the bean method so both beans share one entity manager factory; the container has
        // initialised it before getObject() is called.
        wxTransactionManager.setEntityManagerFactory(wxEntityFactoryManager().getObject());
        return wxTransactionManager;
    }

	@Override
	public void afterPropertiesSet() throws Exception {
	}
}
