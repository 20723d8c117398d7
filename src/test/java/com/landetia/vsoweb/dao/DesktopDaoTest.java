/*
 * Tests DesktopDao on one saved tree: a desktop, a page with a child page, a column and a module,
 * and a property on the module. Deletes are done on entities loaded inside a transaction, and the
 * results are checked through the finders in later transactions. Removing a page must also remove
 * its child page and its column and leave the desktop's page list empty. Removing a column,
 * property or module must drop it from its parent's list.
 */
package com.landetia.vsoweb.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.landetia.vsoweb.client.model.component.Column;
import com.landetia.vsoweb.client.model.component.Desktop;
import com.landetia.vsoweb.client.model.component.Module;
import com.landetia.vsoweb.client.model.component.Page;
import com.landetia.vsoweb.client.model.component.Property;

public class DesktopDaoTest extends AbstractWxDaoTest {

    @Autowired
    private DesktopDao desktopDao;

    /** A desktop with a page that has a child page, a column and a module with a property. */
    private Desktop saveDesktop(final String applicationCode) throws Exception {
        Desktop desktop = new Desktop();
        desktop.setApplicationCode(applicationCode);
        Page page = new Page();
        // Each link is set on both sides, the child's back reference and the parent's list, so the
        // in-memory graph matches what is saved.
        page.setDesktop(desktop);
        desktop.getPages().add(page);
        Page child = new Page();
        child.setParentPage(page);
        page.getPages().add(child);
        Column column = new Column();
        column.setPage(page);
        page.getColumns().add(column);
        Module module = new Module();
        module.setPage(page);
        page.getModules().add(module);
        Property property = new Property();
        property.setModule(module);
        module.getProperties().add(property);
        // The tests read page, column, module and property ids from the returned desktop, so the
        // save must leave generated ids on the objects reachable from it.
        return tx.run(() -> desktopDao.saveOrUpdate(desktop));
    }

    @Test
    public void deletingAPageDeletesItsChildPagesAndUnlinksIt() throws Exception {
        Desktop desktop = saveDesktop("wx-desk");
        Page page = desktop.getPages().get(0);
        // The child id is taken before the delete because the page is later looked up only by id.
        Long childId = page.getPages().get(0).getPageId();
        tx.run(() -> {
            Desktop found = desktopDao.findDesktopById(desktop.getDesktopId());
            // Within one transaction both finders return the same managed instance, so assertSame
            // holds.
            assertSame(found, desktopDao.findDesktopByApplicationCode("wx-desk"));
            // The page is taken from the desktop loaded in this transaction, not from the detached
            // object saved earlier.
            desktopDao.delete(found.getPages().get(0));
            return null;
        });
        assertNull(tx.run(() -> desktopDao.findPageById(page.getPageId())));
        // The child page was never deleted directly, so null here means deleting its parent took
        // it too.
        assertNull(tx.run(() -> desktopDao.findPageById(childId)));
        // The column id comes from the detached graph; the column row must be gone with its page.
        assertNull(tx.run(() -> desktopDao.findColumnById(page.getColumns().get(0).getColumnId())));
        // The desktop's page list is empty after the delete.
        assertTrue(tx.run(() -> desktopDao.findDesktopById(desktop.getDesktopId())).getPages().isEmpty());
    }

    @Test
    public void deletingAColumnModuleOrPropertyUnlinksIt() throws Exception {
        Page page = saveDesktop("wx-layout").getPages().get(0);
        Module module = page.getModules().get(0);
        Long propertyId = module.getProperties().get(0).getPropertyId();
        tx.run(() -> {
            Page found = desktopDao.findPageById(page.getPageId());
            // The column and the property are deleted in the same transaction, each loaded there
            // first.
            desktopDao.delete(found.getColumns().get(0));
            desktopDao.delete(desktopDao.findPropertyById(propertyId));
            return null;
        });
        assertNull(tx.run(() -> desktopDao.findColumnById(page.getColumns().get(0).getColumnId())));
        assertNull(tx.run(() -> desktopDao.findPropertyById(propertyId)));
        // The module still exists but its property list is empty, so deleting a property unlinks
        // it from the module.
        assertTrue(tx.run(() -> desktopDao.findModuleById(module.getModuleId())).getProperties().isEmpty());
        // The module is deleted in a later transaction, after its property is already gone.
        tx.run(() -> {
            desktopDao.delete(desktopDao.findModuleById(module.getModuleId()));
            return null;
        });
        Page found = tx.run(() -> desktopDao.findPageById(page.getPageId()));
        // Zero means the column deleted first and the module deleted now are both gone from the
        // page's lists.
        assertEquals(0, found.getColumns().size() + found.getModules().size());
        assertNull(tx.run(() -> desktopDao.findModuleById(module.getModuleId())));
    }
}
