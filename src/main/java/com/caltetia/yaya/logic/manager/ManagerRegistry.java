/*
 * Creates one instance of each app service when constructed and hands that same instance back from
 * its getter for the lifetime of the registry, so callers that share a registry also share the
 * service objects.
 */
package com.caltetia.yaya.logic.manager;

import app.service.FavoriteService;
import app.service.MediaService;
import app.service.OrderService;
import app.service.ProductService;
import app.service.StarService;
import app.service.ViewService;
import app.service.callback.InformationService;
import app.service.callback.InteractService;
import app.service.callback.StarHomeService;
import app.service.callback.UserService;
import app.service.callback.VideoService;
import app.service.callback.YayaApiService;

public class ManagerRegistry {
    /**
     * Each field is set once here and never reassigned, so repeated getter calls return the same
     * object.
     */
    private FavoriteService interactService = new InteractService();
    private MediaService userService = new UserService();
    private ViewService informationService = new InformationService();
    private ProductService videoService = new VideoService();
    private OrderService yayaApiService = new YayaApiService();
    private StarService starHomeService = new StarHomeService();

    public FavoriteService getInteractService() {
        return interactService;
    }

    public MediaService getUserService() {
        return userService;
    }

    public ViewService getInformationService() {
        return informationService;
    }

    public ProductService getVideoService() {
        return videoService;
    }

    public OrderService getYayaApiService() {
        return yayaApiService;
    }

    public StarService getStarHomeService() {
        return starHomeService;
    }
}
