/*
 * Implements DesktopDao for the desktop layout entities (desktops, pages, columns, modules and
 * properties) on the injected wx-pu entity manager, delegating to the named-query and save/delete
 * helpers of AbstractJpaDaoImpl. Lookups by id or application code run a named query and return
 * its first row, or null when it has none. Saves and deletes go through the helpers' non-flushing
 * variants, so SQL is sent only when the surrounding persistence context flushes. Deleting a page,
 * column, module or property first takes it out of its owner's in-memory collection and then
 * removes it.
 */
package com.landetia.vsoweb.dao;

import com.landetia.vsoweb.client.model.component.Column;
import com.landetia.vsoweb.client.model.component.Desktop;
import com.landetia.vsoweb.client.model.component.Module;
import com.landetia.vsoweb.client.model.component.Page;
import com.landetia.vsoweb.client.model.component.Property;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

/**
 * Desktop Data Access Object implementation.
 */
@Repository("desktopDao")
public class DesktopDaoImpl extends AbstractJpaDaoImpl implements DesktopDao {

    /**
     * Entity manager.
     */
    @PersistenceContext(unitName = "wx-pu")
    private EntityManager em;

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#findAllDesktops()
     */
    @Override
    public List<Desktop> findAllDesktops() {
        // Passing null names and values makes findByNamedQuery bind no parameters, so the query
        // runs unfiltered.
        return findByNamedQuery(em, "Desktop.findAllDesktops", null, null);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#findDesktopById(java.lang.Long)
     */
    @Override
  public Desktop findDesktopById(final Long desktopId) {
        // The helper wraps the id in one-element name and value arrays and binds it to the query's
        // desktopId parameter.
        List<Desktop> tempResults = findByNamedQueryForParameter(em, "Desktop.findByDesktopId", "desktopId", desktopId);
        // Only the first row is used. An empty result gives null rather than the NoResultException
        // that getSingleResult would throw.
        return (!tempResults.isEmpty() ? tempResults.get(0) : null);
    }

    @SuppressWarnings("checkstyle:DesignForExtension")
    @Override
    public Desktop findDesktopByApplicationCode(final String applicationCode) {
        List<Desktop> tempResults = findByNamedQueryForParameter(em, "Desktop.findByApplicationCode", "applicationCode", applicationCode);
        return (!tempResults.isEmpty() ? tempResults.get(0) : null);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#saveOrUpdate(com.landetia.vsoweb.client.model.component.Desktop)
     */
    @Override
  public Desktop saveOrUpdate(final Desktop desktop) {
        // With an id of null or 0 the helper calls persist. Any other id goes through merge, e.g.
        // desktopId 7 merges while 0 inserts.
        super.saveOrUpdateWithoutFlush(em, desktop, desktop.getDesktopId());
        // The argument itself is returned, not the value the helper produced.
        return desktop;
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#delete(com.landetia.vsoweb.client.model.component.Desktop)
     */
    @Override
    public void delete(final Desktop desktop) {
        // JPA remove needs a managed instance, so passing a detached desktop makes the entity
        // manager throw IllegalArgumentException.
        super.deleteWithoutFlush(em, desktop);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#findAllPages()
     */
    @Override
   public List<Page> findAllPages() {
        // Runs with no parameters, returning every page the named query selects.
        return findByNamedQuery(em, "Page.findAllPages", null, null);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#findPageById(java.lang.Long)
     */
    @Override
    public Page findPageById(final Long pageId) {
        // Binds pageId and keeps the first row, or null when no page matches.
        List<Page> tempResults = findByNamedQueryForParameter(em, "Page.findByPageId", "pageId", pageId);
        return (!tempResults.isEmpty() ? tempResults.get(0) : null);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#saveOrUpdate(com.landetia.vsoweb.client.model.component.Page)
     */
    @Override
  public Page saveOrUpdate(final Page page) {
        // Same insert-or-merge rule as for desktops, keyed on pageId.
        super.saveOrUpdateWithoutFlush(em, page, page.getPageId());
        return page;
    }

    /**
     * Deletes the page together with its child pages.
     */
    @Override
    public void delete(final Page page) {
        // Only direct child pages are visited here. deletePage does not descend any further
        // itself.
        if (page.getPages() != null) {
            // Iterates over an array copy, because deletePage may take each child out of this same
            // collection through its parent's removePage. Changing a collection during a live
            // iteration would throw ConcurrentModificationException.
            for (Object p : page.getPages().toArray()) {
                deletePage((Page) p);
            }
        }
        // The page itself is handled last, after its children have been unlinked and removed.
        deletePage(page);
    }

    /**
     * Removes references to the page from its desktop and parent page in in-memory objects,
     * then deletes the page from DB.
     * @param page to be deleted
     */
    private void deletePage(final Page page) {
        // The null check lets a page with no desktop pass without an error.
        if (page.getDesktop() != null) {
            page.getDesktop().removePage(page);
        }
        // A top-level page has no parent page, so this step is skipped for it.
        if (page.getParentPage() != null) {
            page.getParentPage().removePage(page);
        }
        // The entity is removed only after its owners' in-memory links are cleared. Nothing is
        // flushed here.
        super.deleteWithoutFlush(em, page);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#findAllColumns()
     */
    @Override
    public List<Column> findAllColumns() {
        // Unfiltered named query over all columns.
        return findByNamedQuery(em, "Column.findAllColumns", null, null);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#findColumnById(java.lang.Long)
     */
    @Override
 public Column findColumnById(final Long columnId) {
        // Binds columnId as the only parameter of the named query.
        List<Column> tempResults =
            findByNamedQueryForParameter(em, "Column.findByColumnId", "columnId", columnId);
        // The first match is returned, or null for an empty result.
        return (!tempResults.isEmpty() ? tempResults.get(0) : null);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#saveOrUpdate(com.landetia.vsoweb.client.model.component.Column)
     */
    @Override
  public Column saveOrUpdate(final Column column) {
        // A columnId of null or 0 persists the column, and any other value merges it.
        super.saveOrUpdateWithoutFlush(em, column, column.getColumnId());
        return column;
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#delete(com.landetia.vsoweb.client.model.component.Column)
     */
    @Override
    public void delete(final Column column) {
        // The column must have a page, because a null page throws NullPointerException before
        // anything is removed.
        column.getPage().removeColumn(column);
        super.deleteWithoutFlush(em, column);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#findAllModules()
     */
    @Override
    public List<Module> findAllModules() {
        // Unfiltered named query over all modules.
        return findByNamedQuery(em, "Module.findAllModules", null, null);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#findModuleById(java.lang.Long)
     */
    @Override
    public Module findModuleById(final Long moduleId) {
        // Binds moduleId and takes the first row, or null when nothing matches.
        List<Module> tempResults = findByNamedQueryForParameter(em, "Module.findByModuleId", "moduleId", moduleId);
        return (!tempResults.isEmpty() ? tempResults.get(0) : null);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#saveOrUpdate(com.landetia.vsoweb.client.model.component.Module)
     */
    @Override
    public Module saveOrUpdate(final Module module) {
        // Persist or merge is chosen from moduleId, with null or 0 meaning new.
        super.saveOrUpdateWithoutFlush(em, module, module.getModuleId());
        return module;
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#delete(com.landetia.vsoweb.client.model.component.Module)
     */
    @Override
    public void delete(final Module module) {
        // The module must belong to a page, which also loses the module from its in-memory
        // collection.
        module.getPage().removeModule(module);
        super.deleteWithoutFlush(em, module);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#findAllProperties()
     */
    @Override
    public List<Property> findAllProperties() {
        // Unfiltered named query over all properties.
        return findByNamedQuery(em, "Property.findAllProperties", null, null);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#findPropertyById(java.lang.Long)
     */
    @Override
    public Property findPropertyById(final Long propertyId) {
        // Binds propertyId and returns the first match, or null.
        List<Property> tempResults = findByNamedQueryForParameter(em, "Property.findByPropertyId", "propertyId", propertyId);
        return (!tempResults.isEmpty() ? tempResults.get(0) : null);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#saveOrUpdate(com.landetia.vsoweb.client.model.component.Property)
     */
    @Override
    public Property saveOrUpdate(final Property property) {
        // A propertyId of null or 0 inserts the property, and any other id merges it.
        super.saveOrUpdateWithoutFlush(em, property, property.getPropertyId());
        return property;
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.DesktopDao#delete(com.landetia.vsoweb.client.model.component.Property)
     */
    @Override
    public void delete(final Property property) {
        // The property's module must be non-null, since it is unlinked there before removal.
        property.getModule().removeProperty(property);
        super.deleteWithoutFlush(em, property);
    }

}
