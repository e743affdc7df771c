package rk.android.app.androiddeviceids;

// Each object desribes a component of interest, describing one android state/identifier.
class ObjectID {

    // imageID is the drawable inside my app project
    private int imageID;

    // nameID is the name describe the component
    private String nameID;

    // infoID is a string holding the identifier information
    private String infoID;

    // infoType describes the type of identifier infoID is.
    // A value of AppConstants.ID_ERROR means no usable identifier is available.
    private int infoType;

    // The intentStr is string object which stores the intent you will opening
    private String intentStr;

    // When we create an object, it hols the ID of the drawable,
    // the name of the identifier, and the identifier
    ObjectID(int imageID, String nameID, String infoID, int infoType, String intentStr) {
        this.imageID = imageID;
        this.nameID = nameID;
        this.infoID = infoID;
        this.infoType = infoType;
        this.intentStr = intentStr;
    }

    // We use a list of objects as the input parameter for ObjectID Adapters
    int getImageID() {
        return imageID;
    }

    String getNameID() {
        return nameID;
    }

    String getInfoID() {
        // A null identifier is shown and compared as "Not found", so it also counts as ID_ERROR
        // below.
        if (infoID == null) {
            return "Not found";
        }
        // If no value, return not found.
        return infoID;
    }

    int getInfoType() {
        // Matching is exact and case-sensitive. Any of these three texts forces ID_ERROR, whatever
        // type was given at construction. Other text keeps the constructed type.
        if (getInfoID().equals("Not found") ||
                getInfoID().equals("Phone Permission is required to read this info.") ||
                getInfoID().equals("Click here for more information.")) {
            return AppConstants.ID_ERROR;
        } else {
            return infoType;
        }
    }

    String getIntentStr() {
        return intentStr;
    }

}
