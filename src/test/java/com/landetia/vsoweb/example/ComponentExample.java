/*
 * Shows how a caller starts the library and uses ComponentDao. main puts the wx.datasource.*
 * settings in front of the other property sources, activates em-jse, registers the config with
 * this class and refreshes the context. It then calls run on the bean from the context, not on a
 * new instance, so @Autowired and @WxTx take effect. run saves three components and prints the map
 * keys and a lookup by two names, all in one transaction, so the reads see the rows just added.
 */
package com.landetia.vsoweb.example;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.PropertiesPropertySource;

import com.landetia.vsoweb.WxSpringEmConfig;
import com.landetia.vsoweb.WxTx;
import com.landetia.vsoweb.dao.ComponentDao;
import com.landetia.vsoweb.model.ComponentModel;

/**
 * Starts the library under profile em-jse on an in-memory H2 database, saves a few component
 * models and prints what the DAO reads back.
 */
public class ComponentExample {

    @Autowired
    private ComponentDao componentDao;

    @WxTx
    public void run() {
        String[] names = { "temperature", "humidity", "pressure" };
        for (int i = 0; i < names.length; i++) {
            ComponentModel model = new ComponentModel();
            model.setName(names[i]);
            // Intervals grow by 10 per position: temperature 10, humidity 20, pressure 30.
            model.setObsInterval(10 * (i + 1));
            componentDao.addComponent(model);
        }
        System.out.println("getComponentsMap(): " + componentDao.getComponentsMap().keySet());
        // Only two of the three names are asked for, so humidity is not printed.
        for (ComponentModel model : componentDao.getComponents(new String[] { "temperature", "pressure" })) {
            System.out.println("getComponents(names): " + model.getName() + ", every " + model.getObsInterval()
                    + " min, id " + model.getId());
        }
    }

    public static void main(final String[] args) {
        Properties properties = new Properties();
        properties.setProperty("wx.datasource.driverClassName", "org.h2.Driver");
        properties.setProperty("wx.datasource.url", "jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
        properties.setProperty("wx.datasource.username", "sa");
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.getEnvironment().setActiveProfiles("em-jse");
        // addFirst puts these properties ahead of every other property source, so they win over
        // any value with the same key.
        context.getEnvironment().getPropertySources().addFirst(new PropertiesPropertySource("example", properties));
        context.register(WxSpringEmConfig.class, ComponentExample.class);
        // Profiles, properties and classes are all set before refresh, because beans are created
        // during refresh and later changes would not reach them.
        context.refresh();
        try {
            context.getBean(ComponentExample.class).run();
        } finally {
            // Closing in finally shuts the context down even when run throws.
            context.close();
        }
    }
}
