package com.landetia.vsoweb.dao;

import com.landetia.vsoweb.model.ComponentModel;

import java.util.List;
import java.util.Map;

/**
 * Data Access Object interface for Component related DB operations.
 */
public interface ComponentDao {

    /**
     * Read all component models from DB.
     * @return - list of model objects
     */
    List<ComponentModel> getAvailableComponents();

    /**
     * Get the component models by selected names.
     * @param aComponentNames - String array with component model names.
     * @return List of component models matching the selected names
     */
    List<ComponentModel> getComponents(String[] aComponentNames);

    /**
     * Get the component models by observation interval.
     * @param aObsInterval - observation interval
     * @return List of component models matching the interval
     */
    List<ComponentModel> getComponents(int aObsInterval);

    /**
     * Save a component model to DB.
     * @param component - Component model object
     */
    void addComponent(ComponentModel component);

    /**
     * Get the available component models in a Map object. This implementation
     * returns a map using a name as a key
     *
     * @return Map of component models
     */
    Map<String, ComponentModel> getComponentsMap();

    /**
     * update component model in DB.
     * @param component - Component model object
     * @return updated component model.
     */
	ComponentModel updateComponent(ComponentModel component);
}
