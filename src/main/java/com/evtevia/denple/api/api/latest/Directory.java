/*
 * Retrofit endpoints for the directory tree, both filtered by language: an Rx Observable for a
 * service's top level, and a plain Call for one node's children that can be run at once or
 * enqueued.
 */
package com.evtevia.denple.api.api.latest;

import com.evtevia.denple.api.dtos.DirectoryDTO;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Directory {
    /**
     * The top directories of a service (groupId) in a language.
     */
    @GET("api/directories")
    Observable<Response<List<DirectoryDTO>>> getGnbOb(@Query("serviceId") String groupId, @Query("lang") String lang);

    /**
     * The entries under one directory.
     */
    @GET("api/directories/{id}/children")
    Call<List<DirectoryDTO>> getDirectorieslnbs(@Path("id") String id, @Query("lang") String lang);
}
