prompt Pacote SCX_TABELAS
@../define.sql
prompt Criando as tabelas do SOFTCOMEX...
create table scx_tabelas_exemplo (id number);
