package com.landetia.vsoweb.dao;

import com.landetia.vsoweb.model.ComponentModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.springframework.stereotype.Repository;

/**
 * Component Data Access Object implementation.
 */
@Repository("componentDao")
public class ComponentDaoImpl extends AbstractJpaDaoImpl implements ComponentDao {

	/**
	 * Bound to the "wx-pu" persistence unit; every query in this DAO runs against that unit.
	 */
	@PersistenceContext(unitName = "wx-pu")
	private EntityManager em;

    /**
     * Constant representing query identifier for reading all component models from DB.
     */
    protected static final String FIND_ALL_COMPONENTS_NQUERY = "ComponentModel.findAllComponentModels";

    /**
     * Constant representing query identifier for reading selected component models from DB.
     */
    protected static final String FIND_COMPONENTS_WITH_NAMES_NQUERY = "ComponentModel.findComponentsModelsWithNames";

    /**
     * Constant representing named query identifier for reading
     * selected component models from DB.
     */
    protected static final String FIND_COMPONENTS_BY_INTERVAL_NQUERY = "ComponentModel.findComponentModelsByInterval";


    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.ComponentDao#getAvailableComponents()
     */
    @Override
    public List<ComponentModel> getAvailableComponents() {
        // Passing null names and arguments runs the named query without any parameters.
        return findByNamedQuery(this.getEm(), FIND_ALL_COMPONENTS_NQUERY, null, null);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.ComponentDao#getComponents(java.lang.String[])
     */
    @Override
    public List<ComponentModel> getComponents(final String[] aComponentNames) {
        // Get the component model for the component names.
        if (aComponentNames.length > 0) {
            // The names are bound as one collection-valued parameter; JPA takes a list there, not
            // an array.
            return
            findByNamedQueryForParameter(this.getEm(), FIND_COMPONENTS_WITH_NAMES_NQUERY, "aNames", Arrays.asList(aComponentNames));
        }
        // An empty array returns null, not an empty list, so callers must check for null. A null
        // array throws a NullPointerException.
        return null;
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.ComponentDao#getComponents(int)
     */
    @Override
    public List<ComponentModel> getComponents(final int aObsInterval) {
        return findByNamedQueryForParameter(this.getEm(), FIND_COMPONENTS_BY_INTERVAL_NQUERY, "aObsInterval", aObsInterval);
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.ComponentDao#addComponent(com.landetia.vsoweb.model.ComponentModel)
     */
    @Override
    public void addComponent(final ComponentModel component) {
        // Unlike updateComponent, this path flushes right away and chooses between persist and
        // merge by the id.
        saveOrUpdate(this.getEm(), component, component.getId());
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.ComponentDao#getComponentsMap()
     */
    @Override
    public Map<String, ComponentModel> getComponentsMap() {
        // Keyed by name, so components with duplicate names leave only the last one returned by
        // the query.
        Map<String, ComponentModel> componentMap = new HashMap<String, ComponentModel>();
        List<ComponentModel> components = getAvailableComponents();
        for (ComponentModel comp : components) {
            componentMap.put(comp.getName(), comp);
        }
        return componentMap;
    }

    /**
     * {@inheritDoc}
     * @see com.landetia.vsoweb.dao.ComponentDao#updateComponent(com.landetia.vsoweb.model.ComponentModel)
     */
    @Override
	public ComponentModel updateComponent(final ComponentModel component) {
		// The returned instance is the managed one; later changes to the argument are not tracked.
		return getEm().merge(component);
	}

	/**
	 * @return EntityManager instance
	 */
	protected EntityManager getEm() {
		return em;
	}
}
