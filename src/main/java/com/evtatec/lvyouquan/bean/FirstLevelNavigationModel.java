/*
 * Holds one first-level navigation entry: its own SecondLevelNavigationModel data, a list of child
 * entries, and a select flag.
 */
package com.evtatec.lvyouquan.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FirstLevelNavigationModel implements Serializable{


    private SecondLevelNavigationModel NavigationDTO;
    /**
     * A primitive boolean, so it stays false until setSelect is called, including when Gson fills
     * the object from data that has no select key.
     */
    private boolean select;
    /**
     * The annotation names the same key as the field, so Gson keeps reading the
     * SecondNavigationtListDTO key even if the field is renamed.
     */
    @SerializedName("SecondNavigationtListDTO")
    private List<SecondLevelNavigationModel> SecondNavigationtListDTO;

    public SecondLevelNavigationModel getNavigationDTO() {
        return NavigationDTO;
    }

    public void setNavigationDTO(SecondLevelNavigationModel NavigationDTO) {
        this.NavigationDTO = NavigationDTO;
    }

    public List<SecondLevelNavigationModel> getSecondNavigationtListDTO() {
        return SecondNavigationtListDTO;
    }

    public void setSecondNavigationtListDTO(List<SecondLevelNavigationModel> SecondNavigationtListDTO) {
        this.SecondNavigationtListDTO = SecondNavigationtListDTO;
    }



    public void setSelect(boolean select) {
        this.select = select;
    }
    public boolean isSelect() {
        return select;
    }

    @Override
    public String toString() {
        return "FirstLevelNavigationModel{" +
                "NavigationDTO=" + NavigationDTO +
                ", select=" + select +
                ", SecondNavigationtListDTO=" + SecondNavigationtListDTO +
                '}';
    }
}
