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

/**
 * Each getter returns the same instance created with this registry, so callers share one service
 * object per type for as long as the registry lives. The declared interface types are what callers
 * see; the callback implementations behind them can be swapped here without touching callers.
 */
public class ManagerRegistry {
    private FavoriteService firstManager = new InteractService();
    private MediaService secondManager = new UserService();
    private ViewService thirdManager = new InformationService();
    private ProductService fourthManager = new VideoService();
    private OrderService fifthManager = new YayaApiService();
    private StarService sixthManager = new StarHomeService();

    public FavoriteService getFirstManager() {
        return firstManager;
    }

    public MediaService getSecondManager() {
        return secondManager;
    }

    public ViewService getThirdManager() {
        return thirdManager;
    }

    public ProductService getFourthManager() {
        return fourthManager;
    }

    public OrderService getFifthManager() {
        return fifthManager;
    }

    public StarService getSixthManager() {
        return sixthManager;
    }
}
