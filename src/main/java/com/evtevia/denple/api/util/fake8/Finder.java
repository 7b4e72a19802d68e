/*
 * Wraps a caller-supplied list without copying it and runs callbacks over it: forEach visits, map
 * rewrites in place, filter and the search methods test with a predicate.
 */
package com.evtevia.denple.api.util.fake8;

import java.util.ArrayList;

public class Finder<T> {
    ArrayList<T> targets = null;
    public Finder(ArrayList<T> targets){
          this.targets = targets;
    }
    public  T find(T t){
        // indexOf matches by equals and returns -1 when t is absent, so get then throws
        // IndexOutOfBoundsException.
        return targets.get(targets.indexOf(t));
    }
    public boolean isExist(T t){
        return  targets.contains(t);
    }
    public  Finder forEach(forEachm<T> forEachm){

        for(T t : targets) forEachm.loop(t);
        // Returning this lets further calls chain on the same Finder.
        return this;
    }
    // replaces the elements of targets in place and returns the same list
    public ArrayList<T> map(MapOrder<T> mapOrder){
        for(int i = 0;  i< targets.size() ;i++){
            T t =targets.get(i);
            targets.set(i,mapOrder.item(t));
        }
        return targets;
    }
    public ArrayList<T> filter(EqualSingleHighOrder<T> equalSingleHighOrder){
        // Matches go into a new list in their original order, leaving targets unchanged.
        ArrayList<T> list = new ArrayList<>();
        for(int i = 0;  i< targets.size() ;i++) {
            T t =targets.get(i);
            if(equalSingleHighOrder.order(t)) list.add(t);
        }
        return list;
    }
    public  T findFirstItem(EqualSingleHighOrder equalSingleHighOrder){
        for(int i = 0;  i< targets.size() ;i++) {
            T t =targets.get(i);
            if(equalSingleHighOrder.order(t)) return t;
        }
        // Reached when nothing matches, including an empty list.
        return null;
    }
    public boolean isExistfilter(EqualSingleHighOrder equalSingleHighOrder){
        for(int i = 0; i<targets.size();i++){
            if(equalSingleHighOrder.order(targets.get(i))) return true;
        }
        return false;
    }
}
