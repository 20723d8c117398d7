/*
 * Reads and writes station records and their display names through the EntityManager of the wx-pu
 * unit. Lookups use named queries, and saves and deletes use the inherited AbstractJpaDaoImpl
 * helpers. The read methods load each station's lazy relationships before returning, while the
 * persistence context is still open.
 */
package com.landetia.vsoweb.dao;

import com.landetia.vsoweb.model.StationData;
import com.landetia.vsoweb.model.StationDisplayName;

import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Repository;

@Repository("stationDao")
public class StationDaoImpl extends AbstractJpaDaoImpl implements StationDao {

	/**
	 * The injected EntityManager is reached only through getEm().
	 */
	@PersistenceContext(unitName = "wx-pu")
	private EntityManager em;

	Log logger = LogFactory.getLog(StationDaoImpl.class);

	protected static final String GET_ALL_STATION_NAMES_NQUERY = "StationData.getAllStationNames";

	protected static final String FIND_ALL_STATIONS_NQUERY = "StationData.findAllStations";

	protected static final String FIND_STATION_BY_NAME_NQUERY = "StationData.findStationByName";

	public void addStation(StationData station) {
		getEm().persist(station);
	}

	/**
	 * Returns only station names for caching purposes
	 */
	public List<String> getAllStationNames() {

		logger.debug("Using cached getAllStationNames");
		Query query = getEm().createNamedQuery(GET_ALL_STATION_NAMES_NQUERY);
		// The named query's results are returned without a type check. The List<String> result
		// relies on the query selecting names only.
		return query.getResultList();
	}

	public List<StationData> getAllStations() {

		List<StationData> tempResult = findByNamedQuery(getEm(), FIND_ALL_STATIONS_NQUERY, null, null);
		// cache the relationships
		populateRelationships(tempResult);
		return tempResult;
	}

	public StationData getStationByName(String stationName) {

		// stationName is bound to the aStationName parameter. Only the first match is used, and an
		// empty result gives null.
		List<StationData> tempResult = findByNamedQueryForParameter(getEm(), FIND_STATION_BY_NAME_NQUERY, "aStationName", stationName);
		if (!tempResult.isEmpty()) {
			StationData tempData = tempResult.get(0);
			if (tempData != null) {
				tempData.populateRelationships();
			}
			return tempData;
		} else {
			return null;
		}
	}

	public StationData getStationByNameWithComponents(String stationName) {
		StationData tempData = getStationByName(stationName);
		if (tempData != null) {
			// touch components for now
			tempData.getParameters().isEmpty();
			tempData.populateRelationships();
		}
		return tempData;
	}

	public void removeStation(StationData station) {
		// Deletes and updates go through getEm(), so a subclass that overrides it changes the
		// EntityManager used.
		super.deleteWithoutFlush(getEm(), station);
	}

	public void updateStation(StationData station) {
		super.saveOrUpdateWithoutFlush(getEm(), station, station.getId());
	}

	public void updateStations(List<StationData> stations) {
		// A null list throws NullPointerException, and an empty list does nothing.
		Iterator<StationData> tempStations = stations.iterator();
		while (tempStations.hasNext()) {
			StationData tempData = tempStations.next();
			updateStation(tempData);
		}
	}

	public void updateDisplayName(StationDisplayName displayName) {
		super.saveOrUpdateWithoutFlush(getEm(), displayName, displayName.getId());
	}

	public void updateDisplayNames(List<StationDisplayName> stationDisplayNames) {
		Iterator<StationDisplayName> tempStationDispName = stationDisplayNames.iterator();
		while (tempStationDispName.hasNext()) {
			StationDisplayName tempData = tempStationDispName.next();
			// Unlike updateDisplayName, each element goes through the inherited saveOrUpdate
			// rather than saveOrUpdateWithoutFlush.
			super.saveOrUpdate(getEm(), tempData, tempData.getId());
		}
	}

	/**
	 * Cause the lazy one-to-many or one-to-one relationships to be instantiated within this transaction scope.
	 * 
	 * @param aStations
	 */
	protected void populateRelationships(List<StationData> aStations) {
		Iterator<StationData> tempStations = aStations.iterator();
		while (tempStations.hasNext()) {
			StationData tempData = tempStations.next();
			// Null entries in the list are skipped.
			if (tempData != null) {
				tempData.populateRelationships();
			}
		}
	}

	protected EntityManager getEm() {
		return em;
	}

}
