package db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class Store {
  private Connection dbc = null;

  public Store(Connection dbc) {
    this.dbc = dbc;
  }
 
 /* 
  * Return list of stores with the like statement.
  * @param word
  * Returns data as String[].
  */
  public List<String[]> getStores(String word) {
    ResultSet rset;
    try (PreparedStatement pstmt = dbc.prepareStatement("SELECT * FROM Store WHERE storename LIKE ?;")) {
      // The word is wrapped in % so it matches anywhere in storename, e.g. "ab" becomes "%ab%". An
      // empty word matches every non-null name, and % or _ inside the word act as wildcards.
      pstmt.setString(1, "%" + word + "%");
      rset = pstmt.executeQuery();
      return fetchStores(rset);
    } catch(Exception e) {
      e.printStackTrace();
      // Returns null on error rather than an empty list, so callers must check for it.
      return null;
    }
  }
 
 /* 
  * Return list of stores with the store category.
  * @param categoryID
  * @param zipcode
  * Returns data as String[].
  */
  public List<String[]> getStores(int categoryID, int zipcode) {
    ResultSet rset;
    // Columns are aliased to the plain names that fetchStores reads, the same names SELECT * gives
    // in the other overload.
    try (PreparedStatement pstmt = dbc.prepareStatement(
      "SELECT Store.storeID AS storeID, Store.storename AS storename, Store.phone AS phone, Store.street AS street, Store.description AS description, Store.City_zipcode AS City_zipcode FROM Store, store_is_type " +
      "WHERE store_is_type.StoreCategory_storecategoryID = ? AND store_is_type.Store_storeID = Store.storeID AND Store.City_zipcode = ?;"
      )) {
      pstmt.setInt(1, categoryID);
      pstmt.setInt(2, zipcode);
      rset = pstmt.executeQuery();
      return fetchStores(rset);
    } catch(Exception e) {
      e.printStackTrace();
      return null;
    }
  }

/* 
 *  Transfers stores from ResultSet to List of Strings.
 */
  private List<String[]> fetchStores(ResultSet rset) {
    List<String[]> list = new ArrayList<String[]>();
    try {
      // Array order is id, name, phone, street, description, zipcode.
      while (rset.next()) {
        list.add(new String[] {rset.getString("storeID"), rset.getString("storename"), rset.getString("phone"),
                               rset.getString("street"), rset.getString("description"), rset.getString("City_zipcode")});
      }
    } catch(Exception e) {
      e.printStackTrace();
      // A read error discards the rows already collected and returns null.
      return null;
    }
    return list;
  }

 /* 
  * Delete store from the database.
  * @param id to be deleted
  */
  public boolean deleteStore(int id) {
    try (PreparedStatement pstmt = dbc.prepareStatement("DELETE FROM Store WHERE storeID = ?;")) {
      pstmt.setInt(1, id);
      pstmt.executeUpdate();
      // True even when no row had this id.
      return true;
    } catch(Exception e) {
      e.printStackTrace();
    }
    return false;
  } 

 /* 
  * Insert or update store in the database.
  * @param
  *    name
  *    phone number
  *    street address
  *    store description
  *    zipcode
  */
  public boolean addUpdateStore(String name, String phone, String street, String description, int zipcode) {
    // A store counts as existing when its name or its phone matches within the same zipcode.
    int id = inDB(name, phone, zipcode);
    if (id != -1) {
      // The zipcode is never changed here, since the match required it to be equal. Name and phone
      // are overwritten.
      return updateStore(name, phone, street, description, id);
    }
    return insertStore(name, phone, street, description, zipcode);
  }

 /* 
  * Update store in the database.
  * @param
  *    name
  *    phone number
  *    street address
  *    store description
  *    store id
  */
  private boolean updateStore(String name, String phone, String street, String description, int id) {
    try (PreparedStatement pstmt = dbc.prepareStatement("UPDATE Store SET storename = ?, phone = ?, street = ?, description = ? WHERE storeID = ?;")) {
      pstmt.setString(1, name);
      pstmt.setString(2, phone);
      pstmt.setString(3, street);
      pstmt.setString(4, description);
      pstmt.setInt(5, id);
      pstmt.executeUpdate();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

 /* 
  * Insert store into the database.
  * @param
  *    name
  *    phone number
  *    street address
  *    store description
  *    zipcode
  */
  private boolean insertStore(String name, String phone, String street, String description, int zipcode) {
    try (PreparedStatement pstmt = dbc.prepareStatement("INSERT INTO Store(storename, phone, street, description, City_zipcode) " +
               "VALUES(?, ?, ?, ?, ?);")) {
      pstmt.setString(1, name);
      pstmt.setString(2, phone);
      pstmt.setString(3, street);
      pstmt.setString(4, description);
      pstmt.setInt(5, zipcode);
      pstmt.executeUpdate();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
 
 /* 
  * Check if store is in the database.
  * Returns the store id, or -1 if not found.
  * @param
  *    name
  *    phone number
  *    zipcode
  */
  private int inDB(String name, String phone, int zipcode) {
    ResultSet rset;
    try (PreparedStatement pstmt = dbc.prepareStatement("SELECT storeID FROM Store WHERE (storename = ? OR phone = ?) AND City_zipcode = ?;")) {
      pstmt.setString(1, name);
      pstmt.setString(2, phone);
      pstmt.setInt(3, zipcode);
      rset = pstmt.executeQuery();
      // When several rows match, only the first one returned is used, and the query sets no order.
      if (rset.next()) {
        return rset.getInt("storeID");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // -1 is also returned on a query error, so a failed lookup leads addUpdateStore to insert.
    return -1;
  }
}
