package com.landetia.vsoweb.dao;

import com.landetia.vsoweb.client.model.component.Column;
import com.landetia.vsoweb.client.model.component.Desktop;
import com.landetia.vsoweb.client.model.component.Module;
import com.landetia.vsoweb.client.model.component.Page;
import com.landetia.vsoweb.client.model.component.Property;

import java.util.List;

/**
 * Data Access Object interface for CRUD operations for the WX Client Desktop layout.
 * Some of these queries return a Collection of objects, the others return singular objects.
 */
public interface DesktopDao {

    /**
     * Finds all desktops in the DB.
     * @return List of desktops
     */
    List<Desktop> findAllDesktops();

    /**
     * Finds a desktop with a desktopId.
     * @param desktopId of desktop to find
     * @return desktop object to find by desktopId
     */
    Desktop findDesktopById(Long desktopId);

    /**
     * Finds a desktop by applicationCode.
     * @param applicationCode of desktop to find
     * @return desktop object to find by applicationCode
     */
    Desktop findDesktopByApplicationCode(String applicationCode);

    /**
     * Saves or updates the desktop given in the parameter.
     * @param desktop to be saved or updated
     * @return the desktop that is given as parameter
     */
    Desktop saveOrUpdate(Desktop desktop);

    /**
     * Deletes the desktop given as a parameter from DB.
     * @param desktop to be deleted
     */
    void delete(Desktop desktop);

    /**
     * Finds all the pages in the DB.
     * @return List of pages
     */
    List<Page> findAllPages();

    /**
     * Finds page with a pageId.
     * @param pageId of page to find
     * @return page with given pageId
     */
    Page findPageById(Long pageId);

    /**
     * Saves or updates the page given in the parameter.
     * @param page to be saved or updated
     * @return the page that is given as parameter
     */
    Page saveOrUpdate(Page page);

    /**
     * Deletes the page given as a parameter from DB.
     * @param page to be deleted
     */
    void delete(Page page);

    /**
     * Finds all the columns in the DB.
     * @return List of columns
     */
    List<Column> findAllColumns();

    /**
     * Finds column with a columnId.
     * @param columnId of column to find
     * @return column with given columnId
     */
    Column findColumnById(Long columnId);

    /**
     * Saves or updates the column given in the parameter.
     * @param column to be saved or updated
     * @return the column that is given as parameter
     */
    Column saveOrUpdate(Column column);

    /**
     * Deletes the column given as a parameter from DB.
     * @param column to be deleted
     */
    void delete(Column column);

    /**
     * Finds all the modules in the DB.
     * @return List of modules
     */
    List<Module> findAllModules();

    /**
     * Finds module with a moduleId.
     * @param moduleId of module to find
     * @return module with given moduleId
     */
    Module findModuleById(Long moduleId);

    /**
     * Saves or updates the module given in the parameter.
     * @param module to be saved or updated
     * @return the module that is given as parameter
     */
    Module saveOrUpdate(Module module);

    /**
     * Deletes the module given as a parameter from DB.
     * @param module to be deleted
     */
    void delete(Module module);

    /**
     * Finds all properties from DB.
     * @return List of properties
     */
    List<Property> findAllProperties();

    /**
     * Find property with given propertyId.
     * @param propertyId of property
     * @return property object
     */
    Property findPropertyById(Long propertyId);

    /**
     * Saves or updates given property.
     * @param property to be saved or updated
     * @return property object
     */
    Property saveOrUpdate(Property property);

    /**
     * Deletes given property from DB.
     * @param property to be deleted
     */
    void delete(Property property);

}
