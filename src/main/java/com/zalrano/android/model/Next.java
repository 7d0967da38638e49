/*
 * Holds three lists of Form, named orange_all, orange_mobile and orange_adsl, and is reached from
 * a Form's next field. toString prints every form of the three lists through Form.toString, so any
 * Next inside those forms prints in turn.
 */
package com.zalrano.android.model;

import java.util.ArrayList;
import java.util.Iterator;

public class Next{

    protected ArrayList<Form> orange_all;
    protected ArrayList<Form> orange_mobile;
    protected ArrayList<Form> orange_adsl;

    /**
     * @return the orange_all
     */
    public ArrayList<Form> getOrange_all() {
        return orange_all;
    }

    /**
     * @param orange_all the orange_all to set
     */
    public void setOrange_all(ArrayList<Form> orange_all) {
        this.orange_all = orange_all;
    }

    /**
     * @return the orange_mobile
     */
    public ArrayList<Form> getOrange_mobile() {
        return orange_mobile;
    }

    /**
     * @param orange_mobile the orange_mobile to set
     */
    public void setOrange_mobile(ArrayList<Form> orange_mobile) {
        this.orange_mobile = orange_mobile;
    }

    /**
     * @return the orange_adsl
     */
    public ArrayList<Form> getOrange_adsl() {
        return orange_adsl;
    }

    /**
     * @param orange_adsl the orange_adsl to set
     */
    public void setOrange_adsl(ArrayList<Form> orange_adsl) {
        this.orange_adsl = orange_adsl;
    }

    /**
     * Walks orange_adsl, then orange_all, then orange_mobile, an order that differs from the field
     * and getter order. Each form gets a newline and a tab before it and a space and a newline
     * after it.
     */
    @Override
    public String toString(){
        StringBuilder stb = new StringBuilder();

        Iterator<Form> iterator = orange_adsl.iterator();
        Form form;
        while (iterator.hasNext()){
            form = iterator.next();
            stb.append("\n\t "+form.toString()+" \n");
        }

        iterator = orange_all.iterator();
        while (iterator.hasNext()){
            form = iterator.next();
            stb.append("\n\t "+form.toString()+" \n");
        }

        iterator = orange_mobile.iterator();
        while (iterator.hasNext()){
            form = iterator.next();
            stb.append("\n\t "+form.toString()+" \n");
        }

        return stb.toString();
    }

    public Next(){
        this.orange_adsl     = null;
        this.orange_all      = null;
        this.orange_mobile   = null;
    }

    /**
     * Takes the lists in the order adsl, all, mobile, the same order in which toString prints
     * them.
     */
    public Next(ArrayList<Form> orange_adsl, ArrayList<Form> orange_all, ArrayList<Form> orange_mobile){
        super();

        this.orange_adsl     = orange_adsl;
        this.orange_all      = orange_all;
        this.orange_mobile   = orange_mobile;
    }
}
