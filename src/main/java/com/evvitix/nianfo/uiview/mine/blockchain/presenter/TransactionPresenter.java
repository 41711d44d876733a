/*
 * Loads the wallet balance and paged transaction records for a WalletTransactionView, with both
 * results handled by one callback. Paging state such as the page number, page size and load-more
 * flag comes from PageLoader through BaseRecordPresenter. doLoad builds each request from the
 * current page and page size. After a transaction page arrives, the view learns whether it was a
 * load-more and whether it is the last page, and then the load-more flag is cleared.
 */
package com.evvitix.nianfo.uiview.mine.blockchain.presenter;

import com.evvitix.nianfo.datautils.EmptyTaskListener;
import com.evvitix.nianfo.datautils.TaskCallback;
import com.evvitix.nianfo.datautils.TaskRunner;
import com.evvitix.nianfo.datautils.TaskType;
import com.evvitix.nianfo.model.ParamsModel;
import com.evvitix.nianfo.model.TransactionModel;
import com.evvitix.nianfo.model.WalletModel;
import com.evvitix.nianfo.uiview.mine.blockchain.contract.WalletTransactionView;
import com.evvitix.nianfo.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

public class TransactionPresenter extends BaseRecordPresenter {

    private WalletTransactionView view;

    public TransactionPresenter(WalletTransactionView view) {

        this.view = view;
    }

    private TaskCallback callback = new EmptyTaskListener() {
        @Override
        public void onTaskResult(TaskType taskType, Object result, boolean success) {
            view.onFinish();

            // Only a failed transaction page calls rollback from the paging base, and a failed
            // wallet load leaves the paging state alone.
            if(result instanceof Throwable){

                view.onError(-1, ((Throwable)result).getMessage());

                if(taskType == TaskType.TASK_TYPE_QRY_TRANSACTION_RECORD)
                    rollback();

            }else{

                switch (taskType){

                    //钱包余额加载
                    case TASK_TYPE_QRY_WALLET:

                        try{
                            // The wallet arrives as a single object under "record", not as an
                            // array under "records".
                            String data = ((JSONObject) result).optString("record");

                            WalletModel walletModel = JsonUtils.fromJson(data, WalletModel.class);
                            view.showWallet(walletModel);
                        }catch (Exception e){
                            view.onError(-1, "数据加载失败");
                        }
                        break;

                    //交易记录加载
                    case TASK_TYPE_QRY_TRANSACTION_RECORD:

                        try{
                            String data = ((JSONObject) result).optString("records");

                            List<TransactionModel> list = JsonUtils.fromJson(data, new TypeToken<List<TransactionModel>>(){}.getType());

                            // isLastPage receives this page's item count, and isLoadMore is read
                            // before the flag is cleared below.
                            view.onPageLoaded(list, isLoadMore(), isLastPage(list.size()));
                            // An empty page steps the page number back by one, e.g. from 4 to 3.
                            if(list.size() == 0)
                                setPage(getPage() - 1);

                        }catch (Exception e){
                            view.onError(-1, "数据加载失败");

                        }

                        // Cleared after every non-Throwable transaction result, whether it parsed
                        // or not, but this path is not reached for Throwable results.
                        setLoadMore(false);
                        break;
                }

            }
        }
    };

    /**
     * Wallet loading starts the view's loading state itself; doLoad makes no onLoadStart call.
     */
    @Override
    public void loadWallet() {
        ParamsModel paramsModel = new ParamsModel();
        view.onLoadStart();
        TaskRunner.execute(TaskType.TASK_TYPE_QRY_WALLET, paramsModel, callback);
    }

    @Override
    protected void doLoad() {

        // The request carries currentPage and pageSize taken from the paging state.
        ParamsModel paramsModel = new ParamsModel();
        paramsModel.put("currentPage", getPage());
        paramsModel.put("pageSize", getPageSize());

        TaskRunner.execute(TaskType.TASK_TYPE_QRY_TRANSACTION_RECORD, paramsModel, callback);
    }

    @Override
    public void cancel() {

    }
}
