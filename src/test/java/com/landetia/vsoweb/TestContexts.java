package com.landetia.vsoweb;

import java.util.Properties;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.PropertiesPropertySource;

/**
 * Starts the library as a caller does: profiles, properties and configuration classes.
 */
final class TestContexts {

    private TestContexts() {
    }

    /** The wx.datasource.* properties for an in-memory H2 database of the given name. */
    static Properties wxProperties(final String database) {
        Properties properties = new Properties();
        properties.setProperty("wx.datasource.driverClassName", "org.h2.Driver");
        properties.setProperty("wx.datasource.url", "jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1");
        properties.setProperty("wx.datasource.username", "sa");
        return properties;
    }

    static AnnotationConfigApplicationContext start(final String profiles, final Properties properties,
            final Class<?>... configurations) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.getEnvironment().setActiveProfiles(profiles.split(","));
        context.getEnvironment().getPropertySources().addFirst(new PropertiesPropertySource("test", properties));
        context.register(configurations);
        context.refresh();
        return context;
    }
}
