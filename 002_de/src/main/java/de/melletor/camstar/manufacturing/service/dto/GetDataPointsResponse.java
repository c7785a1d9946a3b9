package de.melletor.camstar.manufacturing.service.dto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * this is the GetDataPoints-Webservice-response
 * including some extensions
 */
public class GetDataPointsResponse extends GetDataPointsResponseDto {

  /**
   * get all data point names as string list
   */
  public List<String> getDataPointNames() {
    // Names come back in list order, and duplicates are kept.
    List<String> items = new ArrayList<String>();
    Iterator<ResponseData.ParametricData.DataPointDetails.DataPointDetailsItem> dataPointIt
        = getResponseData().getParametricData().getDataPointDetails().getDataPointDetailsItems();
    while (dataPointIt.hasNext()) {
      ResponseData.ParametricData.DataPointDetails.DataPointDetailsItem item = dataPointIt.next();
      items.add(item.getDataPoint().getName());
    }
    return items;
  }

  /**
   * get the lower limit for the given data point.
   * returns null if no lower limit found or no data point found
   */
  public String getLowerLimitForDataPoint(String dataPointName) {
    // Stays null when no item matches. A null dataPointName never matches, because equals(null) is
    // false.
    String limit = null;
    Iterator<ResponseData.ParametricData.DataPointDetails.DataPointDetailsItem> dataPointIt
        = getResponseData().getParametricData().getDataPointDetails().getDataPointDetailsItems();
    // The loop does not stop at the first match, so if several items share the name, the last
    // one's lower limit is returned.
    while (dataPointIt.hasNext()) {
      ResponseData.ParametricData.DataPointDetails.DataPointDetailsItem item = dataPointIt.next();
      if (item.getDataPoint().getName().equals(dataPointName)) {
        limit = item.getLowerLimit();
      }
    }
    return limit;
  }

  /**
   * get the upper limit for the given data point.
   * returns null if no upper limit found or no data point found
   */
  public String getUpperLimitForDataPoint(String dataPointName) {
    String limit = null;
    Iterator<ResponseData.ParametricData.DataPointDetails.DataPointDetailsItem> dataPointIt
        = getResponseData().getParametricData().getDataPointDetails().getDataPointDetailsItems();
    // Same scan as the lower limit: no match gives null, and the last matching item wins.
    while (dataPointIt.hasNext()) {
      ResponseData.ParametricData.DataPointDetails.DataPointDetailsItem item = dataPointIt.next();
      if (item.getDataPoint().getName().equals(dataPointName)) {
        limit = item.getUpperLimit();
      }
    }
    return limit;
  }

}
