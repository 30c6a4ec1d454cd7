-- Tables used by the db package. Loading this file again gives empty tables.
-- No foreign keys: TRUNCATE StoreCategory must work while store_is_type links to it.
DROP TABLE IF EXISTS store_is_type, Store, StoreCategory, Admin;

CREATE TABLE Admin (
  adminname VARCHAR(64) NOT NULL PRIMARY KEY,
  password CHAR(32) NOT NULL
);

CREATE TABLE StoreCategory (
  storecategoryID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  storetype VARCHAR(64) NOT NULL
);

CREATE TABLE Store (
  storeID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  storename VARCHAR(128) NOT NULL,
  phone VARCHAR(32),
  street VARCHAR(128),
  description TEXT,
  City_zipcode INT
);

CREATE TABLE store_is_type (
  Store_storeID INT NOT NULL,
  StoreCategory_storecategoryID INT NOT NULL,
  PRIMARY KEY (Store_storeID, StoreCategory_storecategoryID)
);
