/*
 * Pairs a title resource int and a drawable id with a document kind. The nested enum maps a stored
 * ordinal back to an entry in AdapterItems.documentTypes, and toString resolves the title through
 * the app instance.
 */
package com.my.motorcycle.model.object;

import com.my.motorcycle.MyMotoApp;
import com.my.motorcycle.adapter.AdapterItems;

public class DocumentType {

    private int title;
    private int drawableId;
    private DocumentTypeEnum documentTypeEnum;

    public DocumentType(int title, int drawableId, DocumentTypeEnum documentTypeEnum) {
        this.title = title;
        this.drawableId = drawableId;
        this.documentTypeEnum = documentTypeEnum;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getTitle() {
        return title;
    }

    public DocumentTypeEnum getDocumentTypeEnum() {
        return documentTypeEnum;
    }

    public enum DocumentTypeEnum {

        INSURANCE,
        VEHICLE_INSPECTION;

        /**
         * Scans AdapterItems.documentTypes and returns the first entry whose enum ordinal equals
         * position, or null if none matches; for example, 1 finds the VEHICLE_INSPECTION entry if
         * the list holds one.
         */
        public static DocumentType getDocumentTypeByOrdinal(int position) {
            for (DocumentType documentType : AdapterItems.documentTypes) {
                if (documentType.getDocumentTypeEnum().ordinal() == position) {
                    return documentType;
                }
            }
            return null;
        }

    }


    @Override
    public String toString() {
        // Resolves the title int through MyMotoApp's getString, so this needs the app instance to
        // exist.
        return MyMotoApp.getInstance().getString(title);
    }

}
