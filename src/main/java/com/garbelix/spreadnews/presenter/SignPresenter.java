/*
 * Feeds the task fragment. It loads the sign-in summary, performs a sign-in, and builds the task
 * list as one flat list of section title rows followed by their tasks. Each subscription joins
 * compositeDisposable from BasePresenter, so calls are valid only while the fragment is attached.
 * Errors are handled per request: sign-in runs the observer's default handling plus a view
 * callback, while the task list shows only its own error.
 */
package com.garbelix.spreadnews.presenter;

import com.alibaba.fastjson.JSONObject;
import com.garbelix.spreadnews.R;
import com.garbelix.spreadnews.adapter.TaskAdapter;
import com.garbelix.spreadnews.bean.SignBean;
import com.garbelix.spreadnews.bean.TaskBean;
import com.garbelix.spreadnews.http.RetrofitService;
import com.garbelix.spreadnews.http.observer.HttpObserver;
import com.garbelix.spreadnews.ui.task.TaskFragment;
import com.garbelix.spreadnews.util.FastJSONParser;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class SignPresenter extends BasePresenter<TaskFragment> {

    public void loadSignData() {
        RetrofitService.getInstance().getSignData()
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        JSONObject jsonObject = JSONObject.parseObject(jsonData);
                        // continuity_num and is_sign are read as ints. The sign field is read as a
                        // raw JSON string and parsed a second time into SignBean items.
                        int continuity_num = jsonObject.getInteger("continuity_num");
                        int is_sign = jsonObject.getInteger("is_sign");
                        String sign = jsonObject.getString("sign");
                        List<SignBean> signBeans = FastJSONParser.getBeanList(sign, SignBean.class);
                        getView().showSignInfo(continuity_num, signBeans, is_sign);
                    }
                });
    }

    public void sign() {

        RetrofitService.getInstance()
                .sign()
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        JSONObject jsonObject = JSONObject.parseObject(jsonData);
                        // The day field of the sign response is passed straight to the view.
                        int day = jsonObject.getInteger("day");
                        getView().onSignFinished(day);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs HttpObserver's usual handling first, then the view is
                        // told the sign-in failed.
                        super.onError(e);
                        getView().onSignFailed();
                    }
                });
    }

    public void loadTaskList() {
        RetrofitService.getInstance()
                .taskList()
                .subscribe(new HttpObserver() {
                    @Override
                    public void addDispose(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String jsonData) {
                        JSONObject jsonObject = JSONObject.parseObject(jsonData);
                        // The two task arrays arrive as strings under the keys new and day, and
                        // each is parsed into TaskBeans separately.
                        String newTasks = jsonObject.getString("new");
                        String dailyTasks = jsonObject.getString("day");
                        List<TaskBean> beans = new ArrayList<>();
                        // Section headings are TaskBeans of type TYPE_TITLE with an icon and a
                        // name, so they share one list with real tasks.
                        TaskBean categoryNewTask = new TaskBean();
                        categoryNewTask.setItemType(TaskAdapter.TYPE_TITLE);
                        categoryNewTask.setIconRes(R.mipmap.icon_task_rookie);
                        categoryNewTask.setName("新人任务");
                        TaskBean categoryDailyTask = new TaskBean();
                        categoryDailyTask.setItemType(TaskAdapter.TYPE_TITLE);
                        categoryDailyTask.setIconRes(R.mipmap.icon_task_daily);
                        categoryDailyTask.setName("日常任务（做过新人任务24小时之后开启)");
                        List<TaskBean> newTaskBeans = FastJSONParser.getBeanList(newTasks, TaskBean.class);
                        List<TaskBean> dailyTaskBeans = FastJSONParser.getBeanList(dailyTasks, TaskBean.class);
                        // Order matters: new-task title, new tasks, daily-task title, daily tasks.
                        // For example, 2 new and 3 daily tasks give a 7-item list with titles at
                        // index 0 and 3.
                        beans.add(categoryNewTask);
                        beans.addAll(newTaskBeans);
                        beans.add(categoryDailyTask);
                        beans.addAll(dailyTaskBeans);
                        getView().showTasks(beans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Overrides onError without calling super, so only the view's task-list
                        // error appears.
                        getView().showTaskListError();
                    }
                });
    }
}
