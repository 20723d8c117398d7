package com.landetia.vsoweb.dao;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.landetia.vsoweb.model.ComponentModel;

public class ComponentDaoTest extends AbstractWxDaoTest {

    @Autowired
    private ComponentDao componentDao;

    @Test
    public void addedComponentIsFoundByName() throws Exception {
        final ComponentModel model = new ComponentModel();
        model.setName("rain");
        model.setObsInterval(60);
        tx.run(() -> {
            componentDao.addComponent(model);
            return null;
        });
        ComponentModel found = tx.run(() -> componentDao.getComponents(new String[] { "rain" }).get(0));
        assertEquals(model.getId(), found.getId());
        assertEquals(60, found.getObsInterval());
    }
}
